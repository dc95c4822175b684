import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixPlatform;

/*
This class returns to the caller the private interconnects reported by oifcfg.
The command used is different for each of the platforms.
*/
public class PrivIntr implements OiilQuery 
{
 // Commands used to identify the private interconnect on the different platforms
 public static String SOLCFG = "oifcfg";
 public static String WINCFG = "oifcfg.exe";

 public  String pathname =""; // The directory holding the command.
                               // There will be a seperator after the end of the
                              // directory as this is used for constructing 
                              // the actual command to give to the runtime for execution
 Process p=null;              
 /**
  * This size applies only to retVal. The output lines go into store.
  */
 public static final int ARRLEN = 255;
 String line;

 /**
  * Lines accumulate here across calls on the same instance, and each result returns everything
  * stored so far.
  */
 Vector store = new Vector();
 String[] retVal = new String[ARRLEN];

 public PrivIntr()
 {
      super();
 }

    
   /**
    * Runs oifcfg with " -p -n" from NatLibDir and returns its stdout lines. On other platforms, or
    * if the command cannot start, nothing new is added.
    */
   public Object performQuery(Vector inputs) throws OiilQueryException
   {
        String cmdline = "" ;
        String params=" -p -n";
        String[] envp = null;

        // Get the system path name, to this we would add the command for retrieving the interconnect

        pathname = new String(System.getProperty("oracle.installer.NatLibDir"));
	// The trailing separator lets the command name be appended directly.
	pathname = pathname + File.separator;
        OiixPlatform plat= null;
        int platForm = 0;

         plat = new OiixPlatform();
         platForm = plat.getCurrentPlatform();

       // only run the command on the supported platforms
       // 453 is solaris, 912 is windows, 46 is linux
       if (platForm == 453 || platForm == 912 || platForm == 46) {

       /// For Solaris and linux
       if (platForm == 453 || platForm == 46) {
          cmdline = pathname + SOLCFG + params ;
	  // set permission to work for oifcfg on solaris and linux
          setPermission(pathname + SOLCFG);
       }

          /// For windows
       if (platForm == 912) {
         // quoted in case the path contains spaces
         cmdline = "\"" + pathname + WINCFG + "\"" + params;
         // The Windows child gets only this path variable. Elsewhere envp stays null, so the child
         // inherits the installer's environment.
         envp = new String[1];
         String binDir = System.getProperty("oracle.installer.library_loc");
         envp[0] = "path=" + binDir ;
         System.out.println("envp[0]:" + envp[0]);
       }

       try
         {
          p = Runtime.getRuntime().exec(cmdline,envp); // execute the command
         }
          // the command could not be started, so no interconnects are read
          catch(IOException ex2) {
            p = null;
        }
        if (p != null) {
        BufferedReader input = new BufferedReader
         (new InputStreamReader(p.getInputStream()));

             try
               {
                 // An interrupt is ignored and the output is read anyway.
                 p.waitFor();
               }
                  catch(InterruptedException  ex3) {

                  }
             try
               {
                  // A read error stops reading silently and keeps the lines read so far.
                  while ((line = input.readLine()) != null)
                    store.addElement(line);
                  input.close();
                  p.getOutputStream().close();
                  p.getErrorStream().close();
               }
                  catch(IOException ex4)
                   {

                   }
        }
       }

        int size = store.size();
        String[] retval = new String[size];
        for(int iter=0;iter<size;iter++)
         retval[iter] = (String)store.elementAt(iter);
        return (retval);
   }

    
   /**
    * Sets mode 0755 on fileName. Any failure only prints a message, and the caller carries on.
    */
   public static void setPermission(String fileName){
     Process proc = null;
     Runtime rt = Runtime.getRuntime();
     String command = "";

       try {
             command = "/bin/chmod 0755 " + fileName;
             proc = rt.exec(command);
             proc.waitFor();
             proc.getInputStream().close();
             proc.getOutputStream().close();
             proc.getErrorStream().close();
           }
             catch (Exception ex) {
              System.out.println("Exception in setPermission");
             }
   }
  
   public static void main(String[] args)
   {
     PrivIntr t1 = new PrivIntr();

     Vector actionInput = new Vector();
     String[] vVal;
     try {
           // No inputs are needed, since performQuery reads none.
           vVal = (String[])t1.performQuery(actionInput);
           for(int i=0;i<vVal.length; i++)
              System.out.println(vVal[i]);
          }
        catch(OiilQueryException e){
         System.out.println(e.getMessage());
        }
   }
}
