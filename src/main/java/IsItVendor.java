/*
 * Answers the installer query with a Boolean taken from Cluster.isVendorCluster; the input vector
 * is ignored.
 */
import java.util.Vector;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.sysman.oii.oiil.OiilQuery;

public class IsItVendor implements OiilQuery 
{

    public IsItVendor()
   {
      super();
   }

    
   public Object performQuery(Vector inputs)
   {
    	boolean isvendor= false;
    	
        isvendor = Cluster.isVendorCluster();
    	

    	return new Boolean(isvendor);
  
  }
}
