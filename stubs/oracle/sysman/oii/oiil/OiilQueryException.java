// Stand-in for the installer's query exception: an id and a description.
package oracle.sysman.oii.oiil;

public class OiilQueryException extends Exception
{
  public OiilQueryException(String id, String description)
  {
    super(id + ": " + description);
  }
}
