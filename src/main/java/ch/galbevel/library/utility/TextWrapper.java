package ch.galbevel.library.utility;

public final class TextWrapper
{
    public TextWrapper(String s, String s1)
    {
        text = s;
	    separator = s1;
    }

    public final String wrap()
    {
    	int sectionStart = -1;
        int breakPosition = 0;
        String values[] = org.apache.commons.lang.StringUtils.split(text, separator);
        for(int i = 0; i < values.length; i++)
        {
        	breakPosition += values[i].length();
            if(breakPosition < text.length() / 2 - text.length() / 10 &&
            		breakPosition < text.length() / 2 + text.length() / 10)
                continue;
            sectionStart = i;
            break;
        }

        String s1 = "";
        for(int i = 0; i < values.length; i++)
            if(i == sectionStart)
            {
            	s1 = s1 + values[i];
                s1 = s1 + "\n";
            } else
            {
            	s1 = s1 + values[i].trim();
                s1 = s1 + " ";
            }

        return s1;
    }

	private String text;
	private String separator;
}
