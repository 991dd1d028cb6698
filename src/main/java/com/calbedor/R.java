package com.calbedor;

public final class R {
    private R() {
        // You can use the private constructor to prevent the class from being instantiated.
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820631;
    }
}
