/*
 * Looks up the private name of a cluster node for an installer query. performQuery reads the node
 * name and an optional path from the input vector. An absent or empty path uses the static
 * ClusterInfo lookup, and otherwise a ClusterInfo built from that path is asked. A null lookup
 * result becomes NOPRIVNAME.
 */
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;

public class PrivNodeName implements OiilQuery 
{
private static final String DEF_RET_STR = "NOPRIVNAME";


    public PrivNodeName()
   {
      super();
   }

    
   public Object performQuery(Vector inputs) throws OiilQueryException
   {
    	String nodeName = "";
        String PrivName = "";
        String pathname = "";


       nodeName = (String)retItem (inputs,"nodeName");
       pathname = (String)retItem(inputs,"PathName");
       
       if (pathname == null || pathname.equals(""))
         PrivName = PrivNodeNameInfo(nodeName);
       else 
         PrivName = PrivNodeNameInfo(nodeName,pathname);

       // Only a null from the library is replaced here; the empty string left by a caught
       // exception passes through unchanged.
       if (PrivName == null)
         PrivName = DEF_RET_STR;

       return (PrivName);
   }

   /**
    * A ClusterInfoException is swallowed and the empty string is returned, so a failed lookup
    * reaches the caller as "" rather than NOPRIVNAME.
    */
   private String PrivNodeNameInfo(String node,String path) {
     
      String privNodeName = "";
      ClusterInfo clusterInfo = null;

      try {
          clusterInfo = new ClusterInfo(path);
          privNodeName = clusterInfo.getOraclePrivateName(node);
          }
      catch (ClusterInfoException ex ) {
      }
     return privNodeName;

   }

   /**
    * Follows the same failure rule as the path form: an exception leaves the result as the empty
    * string.
    */
   private String PrivNodeNameInfo(String node) {

      String privNodeName = "";
      try {
          
          privNodeName = ClusterInfo.getPrivateNodeName(node);
          }
      catch (ClusterInfoException ex ) {
      }
     return privNodeName;

   }



  /* This function returns the value of a particular named item, in the Vector
   * The item has to be of the type ActionInputElement; if a value is
   * found, but it is not of the specifed structure, an Exception will be
   * thrown
   */
  Object retItem(Vector vecInfo, String toFind) {
    int itLoc = oracle.sysman.oii.oiix.OiixVectorOps.vectIndexOf(vecInfo,toFind);
    if (itLoc == -1)
      return null;
    else{
      oracle.sysman.oii.oiil.OiilActionInputElement el =
      (oracle.sysman.oii.oiil.OiilActionInputElement)vecInfo.elementAt(itLoc);
      return el.getObject();
    }
  }
 
   public static void main(String[] args)
   {
     PrivNodeName t1 = new PrivNodeName();
     
     Vector actionInput = new Vector();
     String vVal = "";
     String path="";

        String node = args[0];
        // The path is optional, and when it is left as "" performQuery takes the lookup that needs
        // no path.
        if (args.length > 1)
          path =  args[1];


     try {
      actionInput.addElement
      (new OiilActionInputElement("nodeName", node));
      actionInput.addElement
      (new OiilActionInputElement("PathName", path));

      
      vVal = (String)t1.performQuery(actionInput);
      System.out.println("Return Value is : " + vVal);

          }
        catch(OiilQueryException e){
         return;
      }
   }
}
