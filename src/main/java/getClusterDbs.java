/*
 * Lists the databases configured in the cluster by running srvctl from the CRS home given as
 * crshome_path. First "config" is run. Each non-blank output line supplies a database name (its
 * first token) and an argument (its last token) for a second run of "config database -d <arg>".
 * Each database adds three entries to one flat String[]: its name, the last field of its last
 * instance line, and its instance names joined by ':'. The static SRVCTLCMD is chosen by platform
 * and overwritten on every call. A last field containing "ORA-" ends the query early.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class getClusterDbs implements OiilQuery
{
	public static String WINSRVCTL = "srvctl.bat ";
	public static String UNIXSRVCTL = "srvctl ";
	/**
	 * Static and shared by all instances; each call sets it before the command is built.
	 */
	public static String SRVCTLCMD = "";

  	public String pathname = "";

  	private String[] splitString(String splitme, String delimiter) {

	        StringTokenizer st = new StringTokenizer(splitme, delimiter);
		String[] splitString = new String[st.countTokens()];
		int idx = 0;
		while(st.hasMoreTokens())
		{
			splitString[idx] = st.nextToken().trim();
			idx++;
		}
		return(splitString);
	}

	/**
    	 * input parameters:     
         * 1. crshome_path - CInput CRS_HOME install directory
	 * 
    	 * @return for each configured database its name, the last field of its
    	 *         instance lines and its instances joined by ':'
    	 */
	public Object performQuery(Vector Vec) throws OiilQueryException
	{
		Object returnValue = null;
		String crshome = "";
		String tempstring = "";
		ArrayList dbList = new ArrayList();
		String[] storeList = null;
		
		/** retrieve data from input vector **/
        	crshome = (String)retItem(Vec, "crshome_path");
		// A trailing separator is added only to a non-empty path that lacks one.
		if(crshome !=null && !crshome.equals("") && !crshome.endsWith(File.separator))
                	 crshome = crshome + File.separator;

		OiixPlatform op = new OiixPlatform();
		int currentPlatform = op.getCurrentPlatform();
		// 912 identifies the Windows platform
		if (currentPlatform == 912)
		{
	  		SRVCTLCMD = WINSRVCTL;
		}
		else
		{
	  		SRVCTLCMD = UNIXSRVCTL;
		}

		String crshomevar = "ORACLE_HOME=" + crshome; 
                String[] envp = {crshomevar};

		// Example: crshome "/crs/" on a non-Windows platform gives "/crs//bin/srvctl  config".
		String command = crshome+File.separator+"bin"+File.separator+SRVCTLCMD+" config";

		RunLocalUnixCommand runObj =  new RunLocalUnixCommand(command, envp, currentPlatform);
		storeList = runObj.outStore;
		String opstring = "  database -d ";
		int index = 0;

		for(int i = 0; i < storeList.length; i++)
                {
                	String line = storeList[i].trim();
			String split [] = splitString(line, " ");
			int splitcount  = split.length;
			// A blank line tokenizes to nothing and is skipped, so it adds no entries.
			if(splitcount < 1)
			{
				continue;
			}
			// The name goes in first, so each database's three entries always stay together in the
			// order name, last field, instances.
			dbList.add(index++, split[0]);
			int lastField = splitcount - 1;
	
			// For a one-token line such as "orcl" the first and last fields are the same, giving
			// "... config  database -d orcl".
			tempstring  = command + opstring + split[lastField];
			RunLocalUnixCommand runObj2 =  new RunLocalUnixCommand(tempstring, envp, currentPlatform);
                	String[] storeList2 = runObj2.outStore;
			// Sized to at least 3 so sid[0] to sid[2] exist even when the second command prints
			// nothing. Only those three slots are written.
			int db_entry = Math.max(storeList2.length, 1)*3;
			String[] sid = new String[db_entry];
			// Starting from "" means a database with no usable instance lines still adds name, "",
			// "".
			sid[0] = sid[1] = sid[2] = "";

			String sidlist = "";

			for(int k=0; k< storeList2.length; k++)
			{
				String line2 = storeList2[k].trim();
				String split2[] = splitString(line2, " ");
			
				int splitcount2 = split2.length;
			
				// Lines with fewer than three tokens leave sid and sidlist unchanged.
				if(splitcount2 < 3)
                		{
                      		// too few fields for an instance entry; skipped
     				}
                		else
                		{
                        		// For tokens A B C D: sid[2] = B, sid[0] = C, sid[1] = D. Later
                        		// lines overwrite sid[0] and sid[1], while each sid[2] is added to
                        		// sidlist.
                        		int lastField2 = splitcount2 - 1 ;
                        		sid[0] = split2[lastField2-1];
                        		sid[1] = split2[lastField2];
					sid[2] = split2[lastField2-2];
					// Two instance lines with third-from-last fields i1 and i2 build ":i1:i2". The
					// substring below turns it into "i1:i2".
					sidlist = sidlist.concat(":" + sid[2]);
                		}
			}

			dbList.add(index++, sid[1]);
			if(sidlist.length() > 0)
				sidlist = sidlist.substring(1);
			dbList.add(index++, sidlist);

			// sid is always allocated above, so the branch depends only on whether sid[1] contains
			// "ORA-". If sid[0] is empty it throws. Otherwise the caller gets the raw sid array in
			// place of the flat list, and slots past index 2 are null.
			if( (sid != null && sid.length > 1 && sid[1].indexOf("ORA-") >= 0 ) || sid == null )
			{
				if(sid[0].length() == 0 )
					 throw new OiilQueryException("ClusterException", "ClusterException_desc");
				else
					return(sid);
			}
		}

		// The result length is three times the number of non-blank lines in the first output,
		// unless the loop exits early.
		String [] result  = new String[dbList.size()];
		for(int i=0; i<dbList.size(); i++)
			result[i]  = dbList.get(i).toString();

		returnValue = result;

		return(returnValue);
	}


	/// helper function to retrieve values from the input vector
	public Object retItem( Vector v, String val )
	{
		int index;
		index = OiixVectorOps.vectIndexOf(v, val);
		if (index == -1)
		{
        	        return null;
		}
		else
		{
			return ((OiilActionInputElement)v.elementAt(index)).getObject();
		}
	}

	/**
	 * Runs the query against a sample CRS home and prints each returned entry.
	 */
	public static void main(String[] args)
	{

		getClusterDbs c = new getClusterDbs();
		Vector vector = new Vector();
		vector.addElement(new OiilActionInputElement("crshome_path", "/oradbhome/oracle/product/10.2.0/crs/"));


		try
		{
			String[] retList = (String[])c.performQuery(vector);
			for(int i=0; i<retList.length; i++)
			{
				System.out.println(retList[i]);
			}
		} catch (OiilQueryException oqe)
		{
			System.out.println(oqe.getMessage());
		}
   	}

}
