/*
 * Puts a single line break into text near its middle, splitting it on the separator.
 */
package ch.galbevel.library.utility;

public final class TextWrapper
{
    public TextWrapper(String text, String separator)
    {
        this.text = text;
	    this.separator = separator;
    }

    public final String wrap()
    {
    	int sectionStart = -1;
        int breakPosition = 0;
        // StringUtils.split treats every character of the separator as a delimiter and drops empty
        // tokens. Token lengths below therefore exclude the separators.
        String values[] = org.apache.commons.lang.StringUtils.split(text, separator);
        for(int i = 0; i < values.length; i++)
        {
        	breakPosition += values[i].length();
            // The second test is implied by the first, so the break comes after the first token
            // whose running length reaches half minus a tenth. For "aaaa bbbb cccc dddd" (length
            // 19) the threshold is 9 - 1 = 8, reached by the second token.
            if(breakPosition < text.length() / 2 - text.length() / 10 &&
            		breakPosition < text.length() / 2 + text.length() / 10)
                continue;
            sectionStart = i;
            break;
        }

        String wrapped = "";
        // Tokens are rejoined with single spaces, and the break token is followed by "\n", giving
        // "aaaa bbbb\ncccc dddd " with a trailing space. If no token reaches the threshold,
        // sectionStart stays -1 and no break is inserted. Empty text gives "".
        for(int i = 0; i < values.length; i++)
            if(i == sectionStart)
            {
            	wrapped = wrapped + values[i];
                wrapped = wrapped + "\n";
            } else
            {
            	wrapped = wrapped + values[i].trim();
                wrapped = wrapped + " ";
            }

        return wrapped;
    }

	private String text;
	private String separator;
}
