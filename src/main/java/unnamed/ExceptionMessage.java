/*
 * A Message that carries both an error's text and the exception behind it.
 */
package unnamed;

public final class ExceptionMessage
  extends Message
{
  private Exception cause;
  
  public ExceptionMessage(Object source, String message, Exception cause) {
    super(source);
    
    // The text is set on the inherited message field, which toString reads.
    super.message = message;
    this.cause = cause;
  }
  
  public final Exception getCause()
  {
    return cause;
  }
  
  /**
   * cause must be non-null, or toString throws a NullPointerException.
   */
  public final String toString() {
    return "Exception: message=\"" + super.message + "\" type=" + cause.toString();
  }
}
