import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.OCRInfo;
import oracle.ops.mgmt.cluster.Version;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;

/**
 * Query that reads the OCR locations for the oracleHome input through ClusterInfo.
 */
public class GetOCRLocations implements OiilQuery 
{
  private static final String SuccMsg = "SUCCESS";

  public GetOCRLocations()
  {
    super();
  }

  /**
   * Returns {"SUCCESS", disk, mirror disk}, or {"ERROR", message} if ClusterInfo fails. Check
   * element 0 before reading the paths, since the two arrays differ in length.
   */
  public Object performQuery(Vector vector)
    throws OiilQueryException
  {
    String err;
    String path;
    String[] retVal;
    String mirrorPath;

    String oracleHome = (String)retItem(vector, "oracleHome");

    Version version=null;
    ClusterInfo cluster = null;
    
    try {

        // The same Version instance goes to both the constructor and getOCRLocations.
        version=new Version();
        cluster = new ClusterInfo(oracleHome, version);
     

        OCRInfo info =cluster.getOCRLocations(version);
 
         path = info.getDisk();
 
	     mirrorPath =  info.getMirrorDisk();
 
          
                 // allocate new array for storing Message and OCRLocation and MirrorOCRLocation
        	retVal = new String[]{SuccMsg,path,mirrorPath};

        } catch ( ClusterInfoException ex){ 
	   err = ex.getMessage();
           retVal = new String[]{"ERROR",err};
        }
 
    return(retVal);

  }

/* This function returns the value of a particular named item, in the Vector
 * The item has to be of the type ActionInputElement; if a value is
 * found, but it is not of the specifed structure, an Exception will be
 * thrown
 */
  Object retItem(Vector vecInfo, String toFind) {
    int itLoc = oracle.sysman.oii.oiix.OiixVectorOps.vectIndexOf(vecInfo,toFind);
    // A missing name gives null rather than an exception, so a null oracleHome reaches
    // ClusterInfo.
    if (itLoc == -1) return null;
    oracle.sysman.oii.oiil.OiilActionInputElement el  = (oracle.sysman.oii.oiil.OiilActionInputElement)vecInfo.elementAt(itLoc);
    return el.getObject();
  }

   
  /**
   * args[0] is the oracle home. Without it, args[0] throws before the query runs.
   */
  public static void main(String[] args){
        GetOCRLocations t1 = new GetOCRLocations();
        Vector actionInput = new Vector();
        String[] vVal = null;
        try {
        actionInput.addElement
          (new OiilActionInputElement("oracleHome", args[0]));
        vVal = (String[])t1.performQuery(actionInput);


        if (vVal != null)
        for(int i=0;i<vVal.length; i++)
        System.out.println("retval["+i+"]:"+vVal[i]);
        else
        System.out.println("Return Value is null: " + vVal);
        }
        catch(OiilQueryException e){
         return;
      }
   }

}
