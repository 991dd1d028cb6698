package com.calbedor;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.attachers.RecyclerViewAttacher;

/**
 * Entry point of the list paging: {@code Calbedor.with(recyclerView, callbacks).start()}.
 */
public final class Calbedor {

    private Calbedor() {
    }

    public static RecyclerViewAttacher with(RecyclerView recyclerView, CalbedorCallbacks calbedorCallbacks) {
        return new RecyclerViewAttacher(recyclerView, calbedorCallbacks);
    }
}
