/*
 * Checks whether user equivalence holds across the nodes given under nodeNames and returns a
 * status string. The single ClusterCmd.validateUserEquivalence call decides the outcome. True
 * gives "SUCCESS" and a ClusterException gives "CLUSTEREXCEPTION". A RemoteFileOperationException
 * is examined node by node to list unknown hosts and unreachable nodes. Error text from the
 * cluster layer goes through parseErrMsg before it is matched. Trace output is printed only when
 * the oracle.query.debug system property is set.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class ValidateUserEquiv implements OiilQuery
{
  private static final String ColonDeLimit = ":";
  private static final String UNKNOWN_HOST = "unknown host";
  private static final String PCKT_LOSS = " 100% packet loss";
  private static final String SUCC_MSG = "SUCCESS";
  private static final String CLUST_EXP = "CLUSTEREXCEPTION";

  /**
   * Runs once when the class loads, and only if oracle.srvm.debug is set. It prepends the
   * installer scratch path and a ':' to java.library.path and turns on level 2 tracing.
   */
  static 
  {
    if( System.getProperty("oracle.srvm.debug") != null )
    {
       String fpath      = new String(System.getProperty("java.library.path"));
       String libdir     = new String(System.getProperty("oracle.installer.scratchPath") + ":");
       System.setProperty("java.library.path",libdir+fpath);
       System.setProperty("TRACING.ENABLED","TRUE");
       System.setProperty("TRACING.LEVEL","2");
    }
  }

  /**
   * Possible results are "SUCCESS", "CLUSTEREXCEPTION", "unknown host", a two-line summary of
   * failing nodes, or "" when the call returns false or no node is put in either failure list.
   */
  public Object performQuery(Vector vector)
  {
        int count = 0, icount = 0, exceptionCount = 0;
        List upNodesList = new ArrayList();
        List invalidHostList = new ArrayList();
        List exceptionNodesList = new ArrayList();
        String errormsg = "";
        // retItem returns null when no element is named nodeNames, so callers must always supply
        // that key.
        String[] allNodes = (String[])retItem(vector, "nodeNames");
        String errmessage = "";
        boolean successFlag;
        int debug = 0;
	if( System.getProperty("oracle.query.debug") != null ) {
                debug = 1;
        }
        try
        {
           ClusterCmd clus= new ClusterCmd();
	   if(debug != 0)
	   {
		for(int i=0; i<allNodes.length; i++) {
                	System.out.println("Nodes are " + allNodes[i]);
		}
	   }
           // A false return without an exception leaves errormsg as "", which callers see as
           // neither success nor a named failure.
           successFlag = clus.validateUserEquivalence(allNodes);
	   if(debug != 0)
           	System.out.println("Value of flag after validateUserEquivalence call returns " + successFlag);
	   if(successFlag) errormsg = SUCC_MSG;
        } catch(ClusterException ce)
        {
		errmessage= ce.getMessage();
		// Only the last colon-separated part of the message is kept, lower-cased and trimmed.
		errmessage = parseErrMsg(errmessage);
		if(debug != 0)
		System.out.println("Error message is " + errmessage);
		errormsg = CLUST_EXP;
        } catch(RemoteFileOperationException rex)
        {
                // Every node is examined, so one failing node does not hide the others.
                for (int i =0; i < allNodes.length; i++)
                {
                    String node = allNodes[i];
		    if( debug != 0)
                    System.out.println ("Current Node is " + node);
                    try
                    {
                        // getStatus throws NoSuchNodeException for a name the exception has no
                        // entry for; that case is caught per node so the loop continues.
                        int status = rex.getStatus(node);
			if( debug != 0)
                        System.out.println("status " + status + " and message is " + rex.getMessage());
                        // status 0: node reachable, 1 or 2: node failed
                        if(status == 0)
                        {
                                successFlag = true;
                                upNodesList.add(node);
                        }
                        if(status == 1 || status == 2)
                        {
                                errmessage = rex.getErrorMessage(node);
                                errmessage = parseErrMsg(errmessage);
                                if(debug != 0)
                                System.out.println("Error message is " + errmessage);
                                successFlag = false;
                                // The text is already lower-cased and trimmed by parseErrMsg, so
                                // "Unknown Host" in the raw message still matches here.
                                if( errmessage.startsWith(UNKNOWN_HOST) )
                                {
                                    invalidHostList.add(node);
                                }
                                // PCKT_LOSS begins with a space and trimming only affects the
                                // ends, so text must come before "100%". For example "0 received,
                                // 100% packet loss" matches.
                                if( errmessage.indexOf(PCKT_LOSS) != -1 )
                                {
                                        exceptionNodesList.add(node);
                                }
                        }
                    } catch(NoSuchNodeException nex)
                    {
                        successFlag = false;
                        // This value survives only if neither list is filled; otherwise the
                        // summary built below replaces it.
                        errormsg = UNKNOWN_HOST;
                    }
                }    // end for

                count = upNodesList.size();
                icount = invalidHostList.size();
		exceptionCount = exceptionNodesList.size();
                if(debug != 0)
                {
                        System.out.println("Size of UpNodes is " + count);
                        System.out.println("Size of errNodes is " + icount);
                }
                // Example: invalid hosts [n2] and packet-loss nodes [n3, n4] give "Unknown hosts :
                // n2\nException Nodes : n3 n4".
                if(icount > 0 || exceptionCount > 0)
                {
                        errormsg = "Unknown hosts : " + ConvertString(invalidHostList, icount) + "\n" + "Exception Nodes : " + ConvertString(exceptionNodesList, exceptionCount);
                }
        }

        return(errormsg);
    }


    /**
     * Example: "x: y : Unknown Host " splits on ':' into "x", " y ", " Unknown Host ", and returns
     * "unknown host". Input that is empty or only colons returns "".
     */
    private String parseErrMsg( String errm ) {

	StringTokenizer st;
        String message = "";
	st= new StringTokenizer(errm, ColonDeLimit);
        while(st.hasMoreTokens())
        {
                message = st.nextToken();
        }
	message = message.toLowerCase();
	message = message.trim();
	return message;
       }

       /*
       * To convert list of string to
       * blank separator single string
       */
       private String ConvertString( List list, int cnt ) {
       	String st = "";	
	// cnt is the number of entries to join. Zero yields "", and each element after the first is
	// preceded by one space.
	if(cnt > 0){
     	   st = (String)list.get(0);
          for (int i = 1; i < cnt; i++)
          {
                st = st + " " + list.get(i);
          }
	}
	return st;
        }

        // helper function to retrieve values from the input vector
        Object retItem( Vector v, String val )
        {
                int index;

               // vectIndexOf finds the element by its name. -1 means there is none, and the caller
               // gets null.
               index = OiixVectorOps.vectIndexOf(v, val);
               if (index == -1)
               {
                       return null;
               }
               else
               {
                       return ((OiilActionInputElement)v.elementAt(index)).
                                                        getObject();
                }
        }


    /**
     * Passes the command-line arguments as the node names and prints the status string.
     */
    public static void main(String[] args)
    {
	ValidateUserEquiv v = new ValidateUserEquiv();

        Vector vector = new Vector();
        vector.addElement(new OiilActionInputElement("nodeNames", args));
        String retval = (String)v.performQuery( vector );

        System.out.println("Return Value is : " + retval);
    }

}
