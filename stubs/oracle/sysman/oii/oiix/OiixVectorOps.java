// Stand-in for the installer's vector helper.
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps
{
  /**
   * Index of the input element named name, or -1 when there is none.
   */
  public static int vectIndexOf(Vector v, String name)
  {
    for (int i = 0; i < v.size(); i++)
    {
      if (((OiilActionInputElement)v.elementAt(i)).getName().equals(name))
        return i;
    }
    return -1;
  }
}
