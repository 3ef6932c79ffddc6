package com.talvira.health.mobileclinic.model;

/**
 * Callbacks for a sectioned list. Only the item click must be implemented, and every other hook
 * does nothing unless overridden.
 */
public abstract class Event {

    public abstract void onItemClickEvent(int section, int item);


    /**
     * Does nothing by default, so long presses on items are ignored unless a subclass overrides
     * this.
     */
    public void onItemLongClickEvent(int section, int item) {
    }

    /**
     * Triggered when user clicks on header.
     *
     * @param section the section
     */
    public void onSectionHeaderClickEvent(int section) {
    }

    /**
     * Triggered when user clicks on footer.
     *
     * @param section the section
     */
    public void onSectionFooterClickEvent(int section) {
    }

    /**
     * Triggered when user clicks on header.
     */
    public void onHeaderClickEvent() {
    }


    /**
     * Triggered when user clicks on footer.
     */
    public void onFooterClickEvent() {
    }

    /**
     * Triggered when user long clicks on header.
     *
     * @param section the section
     */
    public void onSectionHeaderLongClickEvent(int section) {
    }

    /**
     * Triggered when user long clicks on footer.
     *
     * @param section the section
     */
    public void onSectionFooterLongClickEvent(int section) {
    }

    /**
     * Triggered when user long clicks on header.
     */
    public void onHeaderLongClickEvent() {
    }


    /**
     * Triggered when user long clicks on footer.
     */
    public void onFooterLongClickEvent() {
    }
}
