/*
 * An action whose execute does nothing; the notice passed in is ignored.
 */
package unnamed;

final class NoOpAction
  implements Action
{
  NoOpAction(NoticeScreen screen) {}
  
  public final void execute()
  {
  }
}
