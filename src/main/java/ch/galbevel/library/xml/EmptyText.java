/*
 * Text with empty content that adds nothing when put into a TokenList, so tokenize and addAllTo
 * drop it.
 */
package ch.galbevel.library.xml;

public final class EmptyText extends Text {
    public EmptyText() {
        super("");
    }

    /**
     * @see ch.galbevel.library.xml.Text#addTo(TokenList)
     */
    @Override
    public final void addTo(TokenList target) {
    }
}
