/*
 * Plain holder of a note's id and text; the no-argument form starts at id 0 with empty text.
 */
package ru.ixderex.donotforget.repository.local_store;

public class Note {

    private long id;
    private String text = "";

    public Note() {
    }

    public Note(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
