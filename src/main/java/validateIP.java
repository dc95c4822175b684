/*
 * Checks whether the IPAddr input is a dotted IPv4 address and returns a Boolean. It needs exactly
 * four parts, each 1 to 3 characters long and parsing to a value from 0 to 255. A dot at either
 * end or two dots in a row are rejected. Any exception raised while checking, including a missing
 * input, gives false.
 */
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class validateIP implements OiilQuery
{


        public Object performQuery(Vector vector)
        {
                boolean valid = true;
                int i, length;
                int number;
                String ip;
		// get input ip from front end
        	ip = (String)retItem(vector, "IPAddr");
                String[] arr= new String[4];
		try { 
			StringTokenizer st = new StringTokenizer(ip, ".");
			// the tokenizer skips empty parts, so stray dots are looked for here
			if(ip.startsWith(".") || ip.endsWith(".") || ip.indexOf("..") != -1)
				valid = false;

			// arr always has four slots. A fifth part overflows it, and too few parts leave null
			// slots whose length() call throws. Both cases are caught and give false.
			i=0;
			arr[i] = st.nextToken();
			while(st.hasMoreTokens()) {
				i++;
			arr[i] = st.nextToken();
			}
			// The array was created with length 4, so the per-part checks below always run.
			if(arr.length != 4) {
				valid = false;
			}
			else {
				for(i = 0; i < 4 ; i++) {
					// Once valid is false the remaining parts are skipped.
					if(valid) {
					length = arr[i].length();
					if(length < 1 || length > 3 ) {
						valid = false;
					} else {
						number = Integer.parseInt(arr[i]);
						if(number < 0 || number > 255) {
							valid = false;}
						} 
					}
				}			
			}
		}
		catch(Exception e) {
			valid = false;
		}
		
		return(new Boolean(valid));

	}
        // helper function to retrieve values from the input vector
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
                        return ((OiilActionInputElement)v.elementAt(index)).
                                                        getObject();
                }
        }

    /**
     * Adds each argument as an element named IPAddr. retItem reads a single element by that name,
     * so only one address is checked.
     */
    public static void main(String[] args)
    {
        validateIP ip = new validateIP();

        Vector vector = new Vector();
        for(int i=0; i<args.length; i++)
                vector.addElement(new OiilActionInputElement("IPAddr", args[i]));
        Boolean retval = (Boolean)ip.performQuery( vector );

        System.out.println("Return Value is : " + retval);
    }


}
