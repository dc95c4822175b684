/*
 * Finds the device holding the file system that contains the path given as voting_disk. It runs
 * "/bin/df -k" once, then walks up the path's parent directories. At each level it scans the
 * output as a header line followed by two-line entries: the first field of the first line is the
 * device and the fifth field of the second line is the mount point. The first device whose mount
 * point equals the current directory is returned. An empty path returns "", and a relative path or
 * no match returns null.
 */
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class getPhysicalDisk implements OiilQuery
{

  	public static String DFCMD = "/bin/df -k ";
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
         * 1. voting_disk	    - CInput voting disk path
         *
    	 * @return physical disk name, returns null if not found
    	 */

	public Object performQuery(Vector Vec) throws OiilQueryException
	{
		
		OiixPlatform op = new OiixPlatform();
		int currentPlatform = op.getCurrentPlatform();

		String votingdisk = (String)retItem(Vec, "voting_disk");
		
		// df runs before the input checks, so it runs even when the path is empty or relative.
		RunLocalUnixCommand runObj = new RunLocalUnixCommand(DFCMD, null, currentPlatform);
		String pathstr = votingdisk;
		String disk = "";
                String[] storeList = runObj.outStore;
                int diskposition = 0;
                int mountposition = 4;

		if(votingdisk.equals(""))
			return("");


		if(!votingdisk.startsWith("/"))
			return(null);
		// Starts at the parent directory. "/home/user1/vdisk1" gives "/home/user1", and "/vdisk"
		// gives "/" because the end index is at least 1.
		pathstr = votingdisk.substring(0,Math.max(votingdisk.lastIndexOf("/",pathstr.length()), 1));
		
		// walk up the path until a mount point in the df output matches
		while(!pathstr.equals(""))
		{
			disk = "";

                	// Starts at 1 to skip the header and steps by 2, one entry per step. Stopping
                	// before length-1 keeps i+1 in range.
                	for(int i = 1; i <storeList.length -1 ; i+=2)
                	{
	                	String line = storeList[i].trim();
				String split[] = splitString(line, " ");
				
				int splitcount = split.length;
				// A blank first line gives no tokens, so the entry is skipped.
				if(splitcount < 1)
                        		continue;
				disk = split[diskposition];

	                	String line2 = storeList[i+1].trim();
				String split2[] = splitString(line2, " ");
			
                      
				// The mount point is read as the fifth field (index 4) of the second line, so that
				// line needs at least five fields.
				if(pathstr.equals(split2[mountposition]))
                        		return(disk);
                        	else disk = "";
			}
	
			// Walks up one directory: "/home/user1" becomes "/home", then "/", then "", which ends
			// the loop.
			pathstr = pathstr.equals("/") ? "" : pathstr.substring(0,Math.max(pathstr.lastIndexOf("/",pathstr.length()), 1));
		}
		
		// Reached when no directory up to "/" matched, including when df printed nothing.
		return(null);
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
	 * Runs the query for a sample path and prints the device found, or null.
	 */
	public static void main(String[] args)
	{
		getPhysicalDisk c = new getPhysicalDisk();
		Vector vector = new Vector();
		vector.addElement(new OiilActionInputElement("voting_disk", "/home/user1/vdisk1"));


		try
		{
			String retList = (String)c.performQuery(vector);
			System.out.println("final return value is:");
			System.out.println(retList);
		} catch (OiilQueryException oqe)
		{
			System.out.println(oqe.getMessage());
		}
   	}
}
