package unnamed;

/**
 * A packet waiting in SendThread's queue: its body and the service, status and session id of its
 * header.
 */
final class QueuedPacket
{
  public OutgoingPacket body;
  public int service;
  public long status;
  public long sessionId;
  
  public QueuedPacket(OutgoingPacket body, int service, long status, long sessionId)
  {
    this.body = body;
    this.service = service;
    this.status = status;
    this.sessionId = sessionId;
  }
}
