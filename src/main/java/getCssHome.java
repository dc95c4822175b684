/*
 * Returns the local CSS home path found by ClusterInfo.getLocalCSSHome for a new Version. It
 * ignores the input vector. LocalCSSException and ClusterInfoException are swallowed, and the
 * query then returns "".
 */
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.LocalCSSException;
import oracle.ops.mgmt.cluster.Version;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class getCssHome implements OiilQuery
{



        /**
        * input parameters:
        *  [None]
        *
        * @return the local CSS home, or an empty string if it cannot be determined
        */

        public Object performQuery(Vector vector) throws OiilQueryException
        {
		
		String css_home_path = "";
		Version version = new Version();

		try
		{
			css_home_path = ClusterInfo.getLocalCSSHome(version);
		} catch(LocalCSSException lex)
		{
			// ignored; an empty path is returned
		} catch (ClusterInfoException cie)
		{
			// ignored; an empty path is returned
		}
		
		return(css_home_path);
        }

	/**
	 * Looks up the element named val with vectIndexOf and returns its object, or null when the
	 * index is -1.
	 */
	Object retItem(Vector v, String val )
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
	 * Runs the query with an empty vector and prints the path. An OiilQueryException is ignored.
	 */
	public static void main(String[] args)
	{
		getCssHome v = new getCssHome();

		Vector vector = new Vector();
		try
		{

			String retval = (String)v.performQuery( vector );
 	
			System.out.println("Return Value is : " + retval);
		} catch(OiilQueryException oqe)
		{

		}
	}

}
