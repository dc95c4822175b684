// Stand-in for the installer's query interface: the installer loads a query class
// by name and calls performQuery with the action's named inputs.
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilQuery
{
  public Object performQuery(Vector inputs) throws OiilQueryException;
}
