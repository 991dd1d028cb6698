package com.ixsavik.vcr.modal.message;

/**
 * Element type of the chat screens' chatHistory lists, which are created and never filled.
 */
public class Conversation {
}
