// Stand-in for the installer's platform ids, taken from the os.name property.
package oracle.sysman.oii.oiix;

public class OiixPlatform
{
  /**
   * 46 on Linux, 453 on Solaris, 912 on Windows, 0 elsewhere.
   */
  public static int getCurrentPlatform()
  {
    String os = System.getProperty("os.name");
    if (os.startsWith("Linux"))
      return 46;
    if (os.startsWith("SunOS") || os.startsWith("Solaris"))
      return 453;
    if (os.startsWith("Windows"))
      return 912;
    return 0;
  }
}
