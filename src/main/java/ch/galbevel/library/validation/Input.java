/*
 * Holds text that is trimmed once, on construction, and checks its length or a fixed
 * character-code step between neighbours.
 */
package ch.galbevel.library.validation;

public final class Input
{
  public String text;

  public Input(final String text)
  {
    this.text = text.trim();
  }

  public final boolean hasMinLength(final int length)
  {
    return text.length() >= length;
  }

  final boolean hasStep(final int step)
  {
    // Empty text throws here. "1234" has a step of 1 and "4321" a step of -1.
    char character = text.charAt(0);

    for (char c : text.substring(1).toCharArray()) {
      if (c - character == step) {
        character = c;
      } else {
        return false;
      }
    }

    return true;
  }
}
