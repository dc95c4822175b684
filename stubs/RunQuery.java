// Stand-in for the installer's part in running a query: it loads the query class by
// name, hands performQuery the named inputs and prints the result.
//   java -cp target/classes RunQuery <query class> [name=value | name[]=v1,v2 ...]
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;

public class RunQuery
{
  public static void main(String[] args) throws Exception
  {
    OiilQuery query = (OiilQuery)Class.forName(args[0]).newInstance();
    Vector inputs = new Vector();
    for (int i = 1; i < args.length; i++)
    {
      int eq = args[i].indexOf('=');
      String name = args[i].substring(0, eq);
      String value = args[i].substring(eq + 1);
      if (name.endsWith("[]"))
      {
        StringTokenizer st = new StringTokenizer(value, ",");
        String[] values = new String[st.countTokens()];
        for (int j = 0; j < values.length; j++)
          values[j] = st.nextToken();
        inputs.addElement(new OiilActionInputElement(name.substring(0, name.length() - 2), values));
      }
      else
        inputs.addElement(new OiilActionInputElement(name, value));
    }
    try
    {
      Object result = query.performQuery(inputs);
      if (result instanceof String[])
      {
        String[] lines = (String[])result;
        for (int i = 0; i < lines.length; i++)
          System.out.println(lines[i]);
      }
      else
        System.out.println(result);
    }
    catch (OiilQueryException ex)
    {
      System.out.println(ex.getMessage());
    }
  }
}
