// Stand-in for the cluster library's ClusterInfo. It answers from the cluster.conf of
// a cluster home, one record a line, fields split on white space (see README),
// in place of the cluster's own registry.
package oracle.ops.mgmt.cluster;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClusterInfo
{
  private Vector records = new Vector();

  /**
   * Reads home/cluster.conf; blank lines and lines starting with # are skipped.
   */
  public ClusterInfo(String home) throws ClusterInfoException
  {
    try
    {
      BufferedReader in = new BufferedReader(new FileReader(home + File.separator + "cluster.conf"));
      String line;
      while ((line = in.readLine()) != null)
      {
        StringTokenizer st = new StringTokenizer(line);
        if (!st.hasMoreTokens() || line.trim().startsWith("#"))
          continue;
        String[] record = new String[st.countTokens()];
        for (int i = 0; i < record.length; i++)
          record[i] = st.nextToken();
        records.addElement(record);
      }
      in.close();
    }
    catch (IOException ex)
    {
      throw new ClusterInfoException("Cannot read the cluster configuration of " + home + ": " + ex.getMessage());
    }
  }

  public ClusterInfo(String home, Version version) throws ClusterInfoException
  {
    this(home);
  }

  public OCRInfo getOCRLocations(Version version) throws ClusterInfoException
  {
    String[] ocr = find("ocr", null);
    if (ocr == null)
      throw new ClusterInfoException("No OCR location is configured");
    return new OCRInfo(ocr[1], ocr.length > 2 ? ocr[2] : null);
  }

  /**
   * One VoteDiskInfo per votedisk record, in file order; null when there is none.
   */
  public VoteDiskInfo[] getVoteDiskLocations()
  {
    Vector disks = new Vector();
    for (int i = 0; i < records.size(); i++)
    {
      String[] record = (String[])records.elementAt(i);
      if (record[0].equals("votedisk"))
        disks.addElement(new VoteDiskInfo(record[1]));
    }
    if (disks.size() == 0)
      return null;
    VoteDiskInfo[] info = new VoteDiskInfo[disks.size()];
    disks.copyInto(info);
    return info;
  }

  public String getOraclePrivateName(String node)
  {
    String[] priv = find("privatename", node);
    return priv == null ? null : priv[2];
  }

  // The static lookups read the cluster home named by the oracle.crs.home property.

  public static String getPrivateNodeName(String node) throws ClusterInfoException
  {
    return crsHomeInfo().getOraclePrivateName(node);
  }

  public static String getLocalCSSHome(Version version)
    throws LocalCSSException, ClusterInfoException
  {
    String[] css = crsHomeInfo().find("csshome", null);
    if (css == null)
      throw new LocalCSSException("No local CSS home is configured");
    return css[1];
  }

  public static CSSConfigInfo getCSSConfig(String node, Version version)
    throws ClusterInfoException
  {
    Vector records = crsHomeInfo().records;
    String type = "";
    for (int i = 0; i < records.size(); i++)
    {
      String[] record = (String[])records.elementAt(i);
      if (record[0].equals("css") && record[1].equals(node) && record[2].equals(version.release))
        type = record[3];
    }
    return new CSSConfigInfo(type.equals("cluster"), type.equals("local"));
  }

  static ClusterInfo crsHomeInfo() throws ClusterInfoException
  {
    return new ClusterInfo(System.getProperty("oracle.crs.home"));
  }

  /**
   * The first record of that kind whose second field is key (any, when key is null).
   */
  String[] find(String kind, String key)
  {
    for (int i = 0; i < records.size(); i++)
    {
      String[] record = (String[])records.elementAt(i);
      if (record[0].equals(kind) && (key == null || record[1].equals(key)))
        return record;
    }
    return null;
  }
}
