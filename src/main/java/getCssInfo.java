/*
 * Classifies the CSS setup of each node listed under nodeNames and returns one "node:type:flag"
 * string per node, in input order. For each node it checks, using a new Version, for a cluster
 * configuration ("ClusterCSS10") and then a local one ("LocalCSS10"). If neither is found it
 * checks again with the 9.2 version ("ClusterCSS92") and otherwise reports "NoCSS". A
 * ClusterInfoException on any node prints its message and ends the whole query with
 * OiilQueryException, so no partial list is returned.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.ops.mgmt.cluster.CSSConfigInfo;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.Version;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class getCssInfo implements OiilQuery
{
        /**
        * input parameters:
        *    1. nodeNames - list of nodes
        *
        * @return one entry per node of the form node:cssType:configured
        */

        public Object performQuery(Vector vector) throws OiilQueryException
        {
                CSSConfigInfo cssConfigInfo;
                Version version = new Version();
                // Used only for the fallback lookup, when the first lookup finds neither a cluster
                // nor a local configuration.
                Version version92 = Version.get92Version();
		int count =0 ;
                boolean isCSSConfigured = false;
		String[] nodes = (String[])retItem(vector,"nodeNames");
		/** list that will store each node and its associated css type **/
		List nodeListResult = new ArrayList();

		try
		{
		for(count=0; count<nodes.length; count++)
		{
			cssConfigInfo = ClusterInfo.getCSSConfig(nodes[count], version);
		
			 isCSSConfigured = cssConfigInfo.isClusterConfig();
			 // The flag is "true" in every branch that adds a typed entry; only the NoCSS entry
			 // carries "false".
			 String isConfiguredValue  = new Boolean(isCSSConfigured).toString();

                        // Example: node1 with a cluster configuration gives
                        // "node1:ClusterCSS10:true", and no further lookup is made for it.
                        if(isCSSConfigured)
				nodeListResult.add(nodes[count]+":"+"ClusterCSS10"+":" +isConfiguredValue);
			else
			{	
				isCSSConfigured = cssConfigInfo.isLocalConfig();
				isConfiguredValue  = new Boolean(isCSSConfigured).toString();
				
				if(isCSSConfigured)
					nodeListResult.add(nodes[count]+":"+"LocalCSS10"+":" +isConfiguredValue);
				else
				{

					// A second getCSSConfig call per node happens only here.
					CSSConfigInfo cssConfigInfo_92 = ClusterInfo.getCSSConfig(nodes[count], version92);
					isCSSConfigured = cssConfigInfo_92.isClusterConfig();
					isConfiguredValue  = new Boolean(isCSSConfigured).toString();
					if(isCSSConfigured)
						nodeListResult.add(nodes[count]+":"+"ClusterCSS92"+":" +isConfiguredValue);
					else
						nodeListResult.add(nodes[count]+":"+"NoCSS"+":" +isConfiguredValue);
				}
			}
                }
		} catch(ClusterInfoException cie)
		{
			System.out.println("Caught Cluster Exception" + cie.getMessage());
			// The message is printed before the exception is turned into the installer's query
			// exception.
			throw new OiilQueryException("ClusterException", "ClusterException_desc");
		}

               // Returns one entry per input node, in input order.
               return(nodeListResult.toArray(new String[nodeListResult.size()]));
        }

	Object retItem( Vector v, String val )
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
	 * Runs the query for two sample nodes and prints each entry.
	 */
	public static void main(String[] args)
	{
		getCssInfo v = new getCssInfo();

		String[] nodes = { "node1.example", "node2.example" };
		Vector vector = new Vector();

		vector.addElement(new OiilActionInputElement("nodeNames", nodes));
		try
		{

			String[] retval = (String[])v.performQuery( vector );
 
			for(int i=0; i<retval.length; i++) 
				System.out.println("Return value is " + retval[i]);
		} catch(OiilQueryException oqe)
		{

		}
	}

}
