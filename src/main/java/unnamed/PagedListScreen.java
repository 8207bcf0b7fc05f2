/*
 * Shows the values of a Sequence ten to a page in a text box, with a static label that shows the
 * element count and arrows toward further pages. The constructor counts pages by rounding up and
 * calls nextPage, which moves page from -1 to 0. keyPressed then drives nextPage and previousPage;
 * each one renders pageText and undoes its page change if the text comes out empty. The label is
 * static, so every instance writes to the same one.
 */
package unnamed;

import zenteza.ZentezaLight;

public final class PagedListScreen extends Screen {

    /**
     * Page number
     */
    public int page;
    /**
     * Number of pages
     */
    public int pageCount;
    /**
     * Sequence to display
     */
    public Sequence sequence;
    /**
     * Textbox to display sequence.
     */
    public TextBox textBox;


    /**
     * Label to show page count.
     */
    private static LabelItem pageLabel;

    static {
        pageLabel = LabelItem.createLabel("");
    }

    public PagedListScreen(Value list) {
        super(pageLabel);

        addAction(ZentezaLight.backCommand);

        // Input that is not a Sequence leaves sequence and textBox null, which is why keyPressed
        // returns early; no item is added.
        if (!(list instanceof Sequence))
            return;
        else
            sequence = (Sequence) list;

        // nextPage moves this on to the first page
        page = -1;

        // quotient
        pageCount = sequence.values.size() / 10;

        // remainder
        if ((sequence.values.size() % 10) != 0)
            pageCount++;

        // create the textbox
        textBox = new TextBox("");
        textBox.alignment = 1;
        nextPage();
        addItem(textBox);
    }

    public final String pageText() {

        // Rows are numbered from one, so page 2 lists elements 20 to 29 as [21] to [30]. If
        // getValue fails, the page ends early.
        int firstElement = 10 * page;
        StringBuffer buf = new StringBuffer();

        for (int i = firstElement; (i < sequence.values.size() &&
                ((i - firstElement) != 10)); i++) {

            Value elem;
            try {
                elem = sequence.getValue(i);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }

            buf.append("[" + (i + 1) + "]" + " = " + elem + "\n");
        }

        return buf.toString();
    }

    private final void nextPage() {

        page++;
        String text = pageText();

        // Empty text means the page is past the end, so the increment is undone; with an empty
        // sequence, page returns to -1 and no text is set.
        if ((text != null) && (!text.equals(""))) {
            textBox.setText(text);
            updatePageInfo();
            repaint();
        } else
            page--;
    }

    private final void previousPage() {

        if (page < 1)
            return;

        page--;
        String text = pageText();

        if ((text != null) && (!text.equals(""))) {
            textBox.setText(text);
            updatePageInfo();
            repaint();
        } else
            page++;
    }

    public final void keyPressed(int keyCode) {

        // an empty screen, built from no sequence, has no pages
        if (sequence == null)
            return;

        // key code -61 or '4' pages back, -62 or '6' pages forward
        if (keyCode == -61 || keyCode == KEY_NUM4)
            previousPage();

        else if (keyCode == -62 || keyCode == KEY_NUM6)
            nextPage();
    }

    public final void updatePageInfo() {
        StringBuffer buf = new StringBuffer();

        if (page > 0)
            buf.append("< ");

        buf.append("[" + sequence.values.size() + "]");

        // For example, 25 values give 3 pages, so ">" appears on pages 0 and 1 only.
        if (page < (pageCount - 1))
            buf.append(" >");

        pageLabel.text = buf.toString();
    }
}
