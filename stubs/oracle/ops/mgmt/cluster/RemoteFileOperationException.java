// Stand-in for the cluster library's per-node failure: the status and error message
// of each node that a command was run for.
package oracle.ops.mgmt.cluster;

import java.util.Hashtable;

public class RemoteFileOperationException extends Exception
{
  private Hashtable statuses = new Hashtable();
  private Hashtable messages = new Hashtable();

  public RemoteFileOperationException(String msg)
  {
    super(msg);
  }

  void setResult(String node, int status, String msg)
  {
    statuses.put(node, Integer.valueOf(status));
    messages.put(node, msg);
  }

  public int getStatus(String node) throws NoSuchNodeException
  {
    if (!statuses.containsKey(node))
      throw new NoSuchNodeException(node);
    return ((Integer)statuses.get(node)).intValue();
  }

  public String getErrorMessage(String node) throws NoSuchNodeException
  {
    if (!messages.containsKey(node))
      throw new NoSuchNodeException(node);
    return (String)messages.get(node);
  }
}
