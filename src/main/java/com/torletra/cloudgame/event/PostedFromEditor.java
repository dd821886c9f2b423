/*
 * Event payload with one boolean that records whether the post came from the editor.
 */
package com.torletra.cloudgame.event;

public class PostedFromEditor {

    public boolean fromEditor;

    public PostedFromEditor(boolean fromEditor) {
        this.fromEditor = fromEditor;
    }

    public boolean getFromEditor() {
        return fromEditor;
    }
}
