package unnamed;

import java.util.Vector;

/**
 * Breaks text into lines using widths from measureWidth, which a subclass supplies for its font.
 */
public abstract class TextWrapper {

    public abstract int measureWidth(String text);

    /**
     * Only space (32) and newline (10) break words; tabs stay inside words.
     */
    private static boolean isWhitespace(char c) {
        if ((c == 32) || (c == 10)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Divides a block of text into lines, which remain under the given line
     * width.
     */
    public final Vector wrapText(String input, int maxWidth) {
        Vector result = new Vector();
        int index = 0;
        int size = input.length();

        while (index < size) {
            int start = index;
            int end = index;

            while (index < size) {
                if (isWhitespace(input.charAt(index))) {
                    break;
                }

                index++;
            }

            int width;

            // A first word wider than maxWidth is cut back from its end one character at a time
            // until it fits or one character is left; the rest starts the next line.
            if ((width = measureWidth(input.substring(start, index)))
                    > maxWidth) {
                // The first word alone is too wide: cut it character by character
                while (width > maxWidth && index > start + 1) {
                    width -= measureWidth(String.valueOf(input
                            .charAt(--index)));
                }

                end = index;
            } else {
                boolean check = false;

                do {
                    // End of the text that fits so far
                    int length = index;

                    // Spaces after the fitted text are skipped and never end a line.
                    while (index < size) {
                        if (input.charAt(index) != 32) {
                            break;
                        }

                        index++;
                    }

                    if (index == size) {
                        end = length;
                        check = true;
                        continue;
                    }

                    switch (input.charAt(index)) {
                        // A newline ends the line and is consumed, so it never appears in the
                        // output.
                        case 10:
                            end = length;
                            index++;
                            check = true;
                            break;
                        default:
                            // Measuring through the spaces ends the line before them if the spaces
                            // alone overflow.
                            width = measureWidth(input.substring(start, index));

                            if (width > maxWidth) {
                                end = length;
                                check = true;
                            }
                            break;
                    }

                    if (check == false) {
                        int wordStart = index;
                        index++;

                        while (index < size) {
                            if (isWhitespace(input.charAt(index))) {
                                break;
                            }

                            index++;
                        }

                        width = measureWidth(input.substring(start, index));

                        // If the next word would overflow, the line ends before it and index
                        // rewinds so that word starts the next line.
                        if (width > maxWidth) {
                            end = wordStart;
                            index = wordStart;
                            check = true;
                        }
                    }
                } while (!check);
            }

            result.addElement(input.substring(start, end));
        }

        return result;
    }
}
