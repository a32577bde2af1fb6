/*
 * Holds one banner entry. type selects the tap action (email, url or book). value holds the
 * address, link or book id, subject holds the mail subject or market package, and coverFile names
 * the cached image.
 */
package unnamed;

public final class StoreItem {
    String coverFile;
    String type;
    String value;
    String subject;

    public final void setCoverFile(final String coverFile) {
        this.coverFile = coverFile;
    }

    public final void setType(final String type) {
        this.type = type;
    }

    public final void setValue(final String value) {
        this.value = value;
    }

    public final void setSubject(final String subject) {
        this.subject = subject;
    }

    public final String getCoverFile() {
        return coverFile;
    }

    public final String getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }
}
