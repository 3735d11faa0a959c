package unnamed;

/**
 * Holds a contact record with a count and two time values; every field is public and mutable.
 */
final class Record
{
  public OutgoingPacket item;
  public int count;
  public long startTime;
  public long endTime;
  
  public Record(OutgoingPacket item, int count, long startTime, long endTime)
  {
    this.item = item;
    this.count = count;
    this.startTime = startTime;
    this.endTime = endTime;
  }
}
