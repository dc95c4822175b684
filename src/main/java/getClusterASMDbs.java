/*
 * Finds which cluster nodes run an ASM instance by calling srvctl from the CRS home given as
 * crshome_path. For each node in nodes it runs "config asm -n <node>" through RunLocalUnixCommand.
 * A node is recorded once for every output line whose first token starts with '+'. The command
 * name depends on the platform and is kept in the static SRVCTLCMD, which every call overwrites.
 * The result is a String[] of node names, or null when nodes is missing or empty or crshome_path
 * is missing.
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

public class getClusterASMDbs implements OiilQuery
{

	/**
	 * Splits on any of the delimiter characters and trims each token. A blank line gives a
	 * zero-length array, and "+ASM1  node1" gives ["+ASM1", "node1"].
	 */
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

	public static String WINSRVCTL = "srvctl.bat ";
	public static String UNIXSRVCTL = "srvctl ";
	/**
	 * Static and shared by all instances; performQuery sets it before building each command.
	 */
	public static String SRVCTLCMD = "";
	public String pathname = "";
	/**
    	 * input parameters:     
         * 1. crshome_path	    - CInput CRS_HOME install path
         * 2. nodes		    - CInput Cluster nodes
    	 * @return list of nodes running an ASM instance. Returns null if an input is missing.
    	 */

	public Object performQuery(Vector Vec) throws OiilQueryException
	{
		Object returnValue = null;
		String crshome = "";
		ArrayList asmNodeList = new ArrayList();

		crshome = (String)retItem(Vec, "crshome_path");
		String[] nodes = (String []) retItem(Vec, "nodes");

		// Both inputs are required; otherwise returnValue stays null.
		if(nodes != null && nodes.length != 0 && crshome != null ) {
		// An empty crshome_path is left as is, so the command then starts at the file-system
		// separator.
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

		// ORACLE_HOME is the only environment entry passed to the command.
		String homevar = "ORACLE_HOME=" + crshome; 
                String[] envp = {homevar};
		
		String command = crshome+File.separator+"bin"+File.separator+SRVCTLCMD+" config";
		
		String opstring = " -n ";
		String config = "  asm" + opstring;
		int asmNodeCount = 0;

		for(int i=0; i< nodes.length; i++)
		{
			// Example: crshome "/crs/" on a non-Windows platform and node n1 give
			// "/crs//bin/srvctl  config  asm -n n1".
			String cmd = command + config + nodes[i].toString();
			RunLocalUnixCommand cmdobj = new RunLocalUnixCommand(cmd, envp, currentPlatform);
			// outStore is read here as one string per output line.
			String[] storeList = cmdobj.outStore;
			for(int k=0; k< storeList.length; k++)
			{
				String line = storeList[k].trim();
				String split[] = splitString(line, " ");
				// ASM instance names start with '+'
				if(split.length > 0 && split[0].startsWith("+"))
				{
					// Inserting at the running count appends, so nodes keep input order. A node
					// with two '+' lines appears twice.
					asmNodeList.add(asmNodeCount++, nodes[i].toString());	
				}
			}
		}
		
		// The list is copied to a String[] because callers cast the result to that type.
		String [] result = new String[asmNodeList.size()];
		for(int i=0; i<asmNodeList.size(); i++)
			result[i] = asmNodeList.get(i).toString();
		
		returnValue = result;
		}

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
	 * Runs the query with sample values and prints each node found.
	 */
	public static void main(String[] args)
	{
		getClusterASMDbs c = new getClusterASMDbs();
		Vector vector = new Vector();
		String nodes[] = new String[2];
		nodes[0] = "L";
		nodes[1] = "a";
		vector.addElement(new OiilActionInputElement("crshome_path", "d:\\oraclehomes\\db102"));
		vector.addElement(new OiilActionInputElement("nodes", nodes));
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
