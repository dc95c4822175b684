import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.cluster.VoteDiskInfo;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Query for the VDSK locations. The method used depends on the crsversion input.
 */
public class GetVDSKLocations implements OiilQuery 
{
  
  public static final String SuccMsg = "SUCCESS";
  public static String VDSKSH = "vdsk10102.sh ";
  public static String chmodCmd = "/bin/chmod 555 ";
  public GetVDSKLocations()
  {
    super();
  }

  public Object performQuery(Vector vector)
    throws OiilQueryException
  {
    String oracleHome = (String)retItem(vector, "oracleHome");
    String crsVersion = (String)retItem(vector, "crsversion");
    String[] retVal = null;


    // A missing or blank crsversion falls back to 10.1.0.2.0, which selects the script path.
    if (crsVersion == null || crsVersion.trim().length() == 0)
    {
      crsVersion = "10.1.0.2.0";
    }
    if (crsVersion.equals("10.1.0.2.0")) 
    {
      // new String throws NullPointerException if the NatLibDir property is unset.
      String natLibDir = new String(System.getProperty("oracle.installer.NatLibDir"));
   // VDSKSH ends with a space, so the oracle home becomes the script's argument, e.g. dir +
   // "/vdsk10102.sh " + home.
   String vdskScr = natLibDir + "/" + VDSKSH + oracleHome;
   String[] envp = { "ORACLE_HOME=" + oracleHome };
   OiixPlatform op = new OiixPlatform();
   int platformInt = op.getCurrentPlatform();
   //  Set the execute bit so it can be run
   String chmodCommand = chmodCmd + natLibDir + "/" + VDSKSH ;
   RunLocalUnixCommand runCommand = new RunLocalUnixCommand(chmodCommand, envp, platformInt);
   runCommand = new RunLocalUnixCommand(vdskScr, envp, platformInt);
   // A null outStore is reported as {"ERROR", null}. Otherwise only the first output line is
   // returned.
   String[] scriptOutput = runCommand.outStore;
      if (scriptOutput == null)
      {
        // allocate new array for storing Message & location
	  retVal = new String[] {"ERROR", null};
      }
      else {
        // allocate new array for storing Message & location
	  retVal = new String[] {SuccMsg, scriptOutput[0]};
      }
    } 
    else if (crsVersion.equals("10.1.0.3.0")) {
      // For 10.1.0.3.0 the paths come from ClusterInfo instead of the script.
      String err;
      VoteDiskInfo[] info;
      try
      {
        Version version = new Version();
        ClusterInfo cluster = new ClusterInfo(oracleHome, version);
        info = cluster.getVoteDiskLocations();
        if (info != null)
        {
          // One slot for "SUCCESS" plus one per vote disk, e.g. three disks give four entries.
          retVal = new String[info.length + 1];          
          int index=0;
          retVal[index++] = SuccMsg;
          for (int i = 0; i < info.length; i++)
          {
            retVal[index++] = info[i].getPath();
          }
        }
        else
        {
          retVal = new String[]{"ERROR", null};
        }
      }
      catch (ClusterInfoException ex)
      { 
	err = ex.getMessage();
        retVal = new String[]{"ERROR",err};
      }
    }    
    else { // allocate new array for storing error message
	// Any other version returns {"ERROR", null} without running anything.
	retVal = new String[]{"ERROR", null};
    } 
    return(retVal);
  }

/* This function returns the value of a particular named item, in the Vector
 * The item has to be of the type ActionInputElement; if a value is
 * found, but it is not of the specifed structure, an Exception will be
 * thrown
 */
  Object retItem(Vector vecInfo, String toFind){
    int itLoc = oracle.sysman.oii.oiix.OiixVectorOps.vectIndexOf(vecInfo,
                                                                 toFind);
    if (itLoc == -1)
      return null;
    else{
      oracle.sysman.oii.oiil.OiilActionInputElement el =
      (oracle.sysman.oii.oiil.OiilActionInputElement)vecInfo.elementAt(itLoc);
      return el.getObject();
    }
  }

  /**
   * args[0] is the oracle home and args[1] the crs version. Both are required.
   */
  public static void main(String[] args){
        GetVDSKLocations t1 = new GetVDSKLocations();
        Vector actionInput = new Vector();
        String[] vVal = null;
        try {
        actionInput.addElement
          (new OiilActionInputElement("oracleHome", args[0]));
        actionInput.addElement
          (new OiilActionInputElement("crsversion", args[1]));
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
