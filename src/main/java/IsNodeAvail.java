/*
 * Checks whether a list of cluster nodes answers within a timeout and returns a String array of
 * status messages for the installer. performQuery reads the node names and the timeout from the
 * input vector through retItem and calls ClusterCmd.areNodesAlive, where a true result yields just
 * SUCCESS. When that call throws RemoteFileOperationException, each node's status and error text
 * sort it into unknown-host or packet-loss lists, and ConvertString joins each list into one
 * message. A debug property adds console tracing and a liveness listener.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.NodeLivenessEvent;
import oracle.ops.mgmt.cluster.NodeLivenessListener;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;

public class IsNodeAvail implements OiilQuery 
{
   private static final String ColonDeLimit = ":";
   /**
    * Matched as a prefix of a node's error message; it is also returned bare for a node the
    * exception does not know.
    */
   private static final String UNKNOWN_HOST ="ping: unknown host ";
   /**
    * Matched anywhere in a node's error message; such nodes are reported under Exception Nodes.
    */
   private static final String PCKT_LOSS =" 100% packet loss";
   private static final String SUCC_MSG = "SUCCESS";
   private static final String CLUST_EXP = "CLUSTEREXCEPTION";

   public IsNodeAvail()
   {
      super();
   }

   static {
     // Runs once when the class loads: with oracle.srvm.debug set, the scratch path goes first on
     // java.library.path and tracing properties are switched on.
     if (System.getProperty("oracle.srvm.debug") != null ) {
       String libpath =  new String(System.getProperty("java.library.path"));
       String modLibpath = new String(System.getProperty("oracle.installer.scratchPath") + ":");
       System.setProperty("java.library.path", modLibpath+libpath);
       System.setProperty("TRACING.ENABLED","TRUE");
       System.setProperty("TRACING.LEVEL", "2");
     }
   }

    
   public Object performQuery(Vector inputs)
   {
    	ClusterCmd clusterCmd ;
        String status = "";
        String status1 = "";
        boolean flag = false;
        int count = 0;
 	
        
        List upNodes = new ArrayList();
        List unknownHostNodes = new ArrayList();
        List exceptionNodes = new ArrayList();
        // If areNodesAlive returns false without throwing, nothing is added and the caller gets an
        // empty array.
        List retMsg = new ArrayList();
        String timeOut;
        
        //Get the Node Names pass it to ClusterCmd
        String[] list = (String[]) retItem (inputs, "nodeNames");
        timeOut =  (String)retItem(inputs,"TimeOut");

      // Set DebugSeen to off
       boolean debugSeen = false;

       // Any value of oracle.query.debug, even an empty one, turns on tracing and the liveness
       // listener.
       String debugValue = System.getProperty("oracle.query.debug");
       if (debugValue != null ) {
           debugSeen = true;
       }


       try { 
         clusterCmd = new ClusterCmd ();
         NodeLivenessListenerImpl l = new NodeLivenessListenerImpl();
         if (debugSeen) {
           for (int i=0;i< list.length;i++) System.out.println("Nodes are " + list[i] );
           System.out.println("Timeout value is " + timeOut);
         }
         if (debugSeen) {
           System.out.println("Value of flag before we call areNodesAlive " + flag);
	   // TimeOut must be a decimal string, because a missing or non-numeric value makes parseInt
	   // throw NumberFormatException, which neither catch handles.
	   flag = clusterCmd.areNodesAlive(list,Integer.parseInt(timeOut),l);	
         }
         else {
	   flag = clusterCmd.areNodesAlive(list,Integer.parseInt(timeOut),null);	
         }
         if (debugSeen) {
           System.out.println("Value of flag after the areNodesAlive call returns " + flag);
          }
          
          if (flag)
          {
            retMsg.add(SUCC_MSG);
          }
         
       }
       catch(ClusterException ex)  {
        
         if (debugSeen) System.out.println("In Cluster Exception" );
         status1 = CLUST_EXP;
         retMsg.add(status1);
       }      
       catch(RemoteFileOperationException ex)  {
         String msg;                         
         
         int status_val=0;
         String host = "";
         // Each node is classified by its own status: 0 goes to upNodes, which is only counted for
         // tracing, and 1 or 2 has its error message checked. A node whose message matches both
         // patterns lands in both lists.
         for (int i = 0;i < list.length;i++) {
          host = list[i];
          if (debugSeen) System.out.println("Current Node is " + host );
          if (debugSeen) System.out.println("In RemoteFileOperation Exception" );
          try { 
             status_val = ex.getStatus(host);
             if (debugSeen) System.out.println("status " + status_val + " and message is " + ex.getMessage());
             if (status_val == 0) {
               count = count +1;
               msg = SUCC_MSG;
               upNodes.add(host);
             }
             if (status_val == 1 || status_val == 2) {
               status1 = ex.getErrorMessage(host);
               if (debugSeen) System.out.println("Error message is " + status1 );
               count = count +1;
               if (status1.startsWith(UNKNOWN_HOST))
                  unknownHostNodes.add(host);
               if (status1.indexOf(PCKT_LOSS) != -1)
                  exceptionNodes.add(host);
          }   
         } catch (NoSuchNodeException ex1) {
            // The bare unknown-host text is added once for each such node, ahead of the summary
            // messages.
            status1 = UNKNOWN_HOST;
            count = count +1;
            retMsg.add(status1); 
         } 
     }  
      int nodeSize = upNodes.size();
      int unhSize = unknownHostNodes.size();
      int exptSize = exceptionNodes.size();
      if (debugSeen) System.out.println("Size of UpNodes is " +  nodeSize);
      if (debugSeen) System.out.println("Size of errNodes is " + unhSize);
      if (debugSeen) System.out.println("Size of expNodes is " + exptSize);
      // Example: unknown hosts n3 and n4 give the single message "Unknown hosts : n3 n4".
      if (unhSize > 0) { 
         status = ConvertString(unknownHostNodes,unhSize);
         msg = "Unknown hosts : " + status;
         retMsg.add(msg);
      }
      if (exptSize > 0) {
         status = ConvertString(exceptionNodes,exptSize);
         msg = "Exception Nodes : " + status;
         retMsg.add(msg);  
      }
       
    }
    String[] retval = (String[])retMsg.toArray(new String[retMsg.size()]);
    return retval;
   }
    
    
   /**
    * Returns the second token of err split on any delimit character, or the first when there is
    * only one, so "a:b:c" with ":" gives "b". An err with no tokens makes nextToken throw
    * NoSuchElementException.
    */
   private String parseErrMsg(String err, String delimit) {
   	String retval = "";
   	StringTokenizer st;
	st = new StringTokenizer(err,delimit);
	
	retval  = st.nextToken();
	if (st.hasMoreTokens())
	 retval = st.nextToken();
	
	return retval;
  }

  /**
   * Joins the first numItems entries with single spaces, e.g. [n1, n2] gives "n1 n2"; zero items
   * give an empty string.
   */
  private String ConvertString(List list,int numItems) {
    int index = 0;
    String retStr = "";
    if (numItems > 0 ) {
      retStr = (String)list.get(0);
       for (index = 1;index < numItems;index++) {
        retStr = retStr + " " + list.get(index);
      }
    }
    return retStr;
  }

  private class NodeLivenessListenerImpl implements NodeLivenessListener {
		public void updateStatus(NodeLivenessEvent nle) {
			System.out.println("NodeLivenessListenerImpl: node="+nle.getNode()+
								" liveness status="+nle.isAlive());
		}
	}
  
  /**
   * Returns the object held by the named input element, or null when the name is absent; an
   * element of another type fails the cast.
   */
  Object retItem(Vector vecInfo, String toFind){
    int itLoc = oracle.sysman.oii.oiix.OiixVectorOps.vectIndexOf(vecInfo,toFind);
    if (itLoc == -1)
      return null;
    else{
      oracle.sysman.oii.oiil.OiilActionInputElement el =
      (oracle.sysman.oii.oiil.OiilActionInputElement)vecInfo.elementAt(itLoc);
      return el.getObject();
    }
  }
  
  public static void main(String[] args){
          int i;
          IsNodeAvail t1 = new IsNodeAvail();
          Vector actionInput = new Vector();
          String[] vVal = null;
          // The last argument is the timeout and every earlier one is a node name, e.g. n1 n2 30.
          String[] str = new String[args.length-1];
          for (i=0;i<args.length-1;i++) str[i] = args[i];

         {
          actionInput.addElement
          (new OiilActionInputElement("nodeNames", str));
          actionInput.addElement
          (new OiilActionInputElement("TimeOut",args[i]));
          vVal = (String[])t1.performQuery(actionInput);
          for(i=0;i<vVal.length;i++ )
          System.out.println(vVal[i]);
         }
       }  
}
