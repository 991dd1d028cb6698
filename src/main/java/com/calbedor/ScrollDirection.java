package com.calbedor;

/**
 * Scrolling direction between two scroll events. UP means the first visible position grew, that
 * is, the list moved toward its end.
 */
public enum ScrollDirection {
    SAME, UP, DOWN
}
