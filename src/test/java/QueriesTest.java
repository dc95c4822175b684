/*
 * Builds throwaway cluster homes whose cluster.conf lines feed the stub cluster library, then
 * calls each query class as the installer would and checks its result. home writes the file into a
 * fresh folder under tmp, crsHome also names that folder in oracle.crs.home for the static
 * ClusterInfo lookups, and toolHome adds the stubs/bin tools; inputs packs name and value pairs
 * into the Vector that performQuery reads. The JVM-wide properties oracle.crs.home and
 * oracle.installer.NatLibDir are the state that tests share, and they are cleared after each one.
 * A few tests run RunQuery from target/classes in a child under unshare, so they need Linux
 * namespaces and compiled classes.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.sysman.oii.oiil.OiilActionInputElement;

/**
 * Runs each query through performQuery, as the installer does, on cluster homes written here.
 */
public class QueriesTest
{
  /**
   * JUnit makes a new folder for each test and deletes it afterwards, so tmp + "/none" names a
   * path that no test creates.
   */
  @TempDir
  Path tmp;

  /**
   * Without this, a home set by one test would answer the static lookups of the next.
   */
  @AfterEach
  void clearCrsHome()
  {
    System.clearProperty("oracle.crs.home");
    System.clearProperty("oracle.installer.NatLibDir");
  }

  /** A new cluster home whose cluster.conf holds the given lines. */
  private String home(String conf) throws IOException
  {
    // Each call gets its own folder, so one test can hold several homes at once, as
    // privateNodeNames does.
    File dir = Files.createTempDirectory(tmp, "home").toFile();
    FileWriter out = new FileWriter(new File(dir, "cluster.conf"));
    out.write(conf);
    out.close();
    return dir.getPath();
  }

  /** The same home, named by oracle.crs.home for the static lookups. */
  private void crsHome(String conf) throws IOException
  {
    System.setProperty("oracle.crs.home", home(conf));
  }

  /** A new cluster home with the tool stand-ins of stubs/bin copied into its bin/. */
  private String toolHome(String conf) throws IOException
  {
    String home = home(conf);
    File bin = new File(home, "bin");
    bin.mkdir();
    // The path is relative to the working directory, so the tests must run from the project root,
    // where stubs/bin lies.
    File[] tools = new File("stubs/bin").listFiles();
    for (int i = 0; i < tools.length; i++)
      Files.copy(tools[i].toPath(), new File(bin, tools[i].getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
    return home;
  }

  /** What a command run in a child process prints, stderr included. */
  private static String output(String... command) throws IOException
  {
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    // The \A delimiter matches only at the start of input, so next() returns everything up to end
    // of stream as one token.
    return new Scanner(p.getInputStream()).useDelimiter("\\A").next();
  }

  /**
   * Arguments alternate name and value; a value keeps its type, such as the String[] that
   * nodeNames takes.
   */
  private static Vector inputs(Object... namesAndValues)
  {
    Vector v = new Vector();
    for (int i = 0; i < namesAndValues.length; i += 2)
      v.addElement(new OiilActionInputElement((String)namesAndValues[i], namesAndValues[i + 1]));
    return v;
  }

  @Test
  void ocrLocations() throws Exception
  {
    // The comment and the blank line must be skipped; the ocr record's two paths come back after
    // SUCCESS as disk and mirror.
    String home = home("# registry\n\nocr /dev/raw/raw1 /dev/raw/raw2\n");
    assertArrayEquals(new String[] {"SUCCESS", "/dev/raw/raw1", "/dev/raw/raw2"},
      (String[])new GetOCRLocations().performQuery(inputs("oracleHome", home)));
    // No such folder exists, so cluster.conf cannot be read and the first element is ERROR.
    String[] err = (String[])new GetOCRLocations().performQuery(inputs("oracleHome", tmp + "/none"));
    assertEquals("ERROR", err[0]);
  }

  @Test
  void voteDisksFromClusterInfo() throws Exception
  {
    // Only votedisk records count, in file order; the ocr line between them is passed over.
    String home = home("votedisk /dev/raw/raw3\nocr /dev/raw/raw1\nvotedisk /dev/raw/raw4\n");
    assertArrayEquals(new String[] {"SUCCESS", "/dev/raw/raw3", "/dev/raw/raw4"},
      (String[])new GetVDSKLocations().performQuery(inputs("oracleHome", home, "crsversion", "10.1.0.3.0")));
  }

  @Test
  void voteDiskErrors() throws Exception
  {
    String home = home("votedisk /dev/raw/raw3\n");
    // A 9.2 release gets ERROR and null even though the home holds a votedisk record.
    assertArrayEquals(new String[] {"ERROR", null},
      (String[])new GetVDSKLocations().performQuery(inputs("oracleHome", home, "crsversion", "9.2.0.1.0")));
    // A home with no votedisk record gives the same pair.
    assertArrayEquals(new String[] {"ERROR", null},
      (String[])new GetVDSKLocations().performQuery(inputs("oracleHome", home("ocr /dev/raw/raw1\n"), "crsversion", "10.1.0.3.0")));
    // An unreadable home still gives ERROR, but its message names cluster.conf.
    String[] unread = (String[])new GetVDSKLocations().performQuery(inputs("oracleHome", tmp + "/none", "crsversion", "10.1.0.3.0"));
    assertEquals("ERROR", unread[0]);
    assertEquals(true, unread[1].indexOf("cluster.conf") != -1);
  }

  @Test
  void vendorCluster() throws Exception
  {
    // A vendor record alone marks the cluster; the next crsHome call replaces the home, so the
    // second lookup sees only an ocr record.
    crsHome("vendor\n");
    assertEquals(Boolean.TRUE, new IsItVendor().performQuery(inputs()));
    crsHome("ocr /dev/raw/raw1\n");
    assertEquals(Boolean.FALSE, new IsItVendor().performQuery(inputs()));
  }

  @Test
  void nodeAvailability()
  {
    // localhost answers within the two-second TimeOut, so only SUCCESS comes back.
    assertArrayEquals(new String[] {"SUCCESS"},
      (String[])new IsNodeAvail().performQuery(inputs("nodeNames", new String[] {"localhost"}, "TimeOut", "2")));
    // The .invalid domain never resolves, so that node is listed as unknown, while localhost,
    // which answers, is not named.
    assertArrayEquals(new String[] {"Unknown hosts : no-such-node.invalid"},
      (String[])new IsNodeAvail().performQuery(inputs("nodeNames", new String[] {"localhost", "no-such-node.invalid"}, "TimeOut", "2")));
    // No node names make the cluster command throw, which is reported as CLUSTEREXCEPTION.
    assertArrayEquals(new String[] {"CLUSTEREXCEPTION"},
      (String[])new IsNodeAvail().performQuery(inputs("nodeNames", new String[0], "TimeOut", "2")));
  }

  @Test
  void privateNodeNames() throws Exception
  {
    String conf = "privatename node1 node1-priv\nprivatename node2 node2-priv\n";
    crsHome(conf);
    // An empty PathName falls back to the home in oracle.crs.home; the next call reads the home it
    // is given instead.
    assertEquals("node2-priv", new PrivNodeName().performQuery(inputs("nodeName", "node2", "PathName", "")));
    assertEquals("node1-priv", new PrivNodeName().performQuery(inputs("nodeName", "node1", "PathName", home(conf))));
    // node3 has no privatename record, and no PathName is passed.
    assertEquals("NOPRIVNAME", new PrivNodeName().performQuery(inputs("nodeName", "node3")));
    // An unreadable home yields an empty string, not NOPRIVNAME.
    assertEquals("", new PrivNodeName().performQuery(inputs("nodeName", "node1", "PathName", tmp + "/none")));
  }

  @Test
  void userEquivalence() throws Exception
  {
    assertEquals("SUCCESS",
      new ValidateUserEquiv().performQuery(inputs("nodeNames", new String[] {"localhost"})));
    // The unknown node is listed; localhost answers, so Exception Nodes stays empty.
    assertEquals("Unknown hosts : no-such-node.invalid\nException Nodes : ",
      new ValidateUserEquiv().performQuery(inputs("nodeNames", new String[] {"no-such-node.invalid", "localhost"})));
    // With no nodeNames input at all, the query reports CLUSTEREXCEPTION.
    assertEquals("CLUSTEREXCEPTION", new ValidateUserEquiv().performQuery(inputs()));
    // a node that gives no answer (no network in the child) is reported, not left out
    assertEquals("Unknown hosts : \nException Nodes : localhost\n", output("unshare", "-n",
      System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "RunQuery", "ValidateUserEquiv", "nodeNames[]=localhost"));
  }

  @Test
  void cssHome() throws Exception
  {
    crsHome("csshome /u01/app/crs\n");
    // The second field of the csshome record is the answer.
    assertEquals("/u01/app/crs", new getCssHome().performQuery(inputs()));
    crsHome("ocr /dev/raw/raw1\n");
    // With no csshome record, and below with no readable home, the answer is the empty string.
    assertEquals("", new getCssHome().performQuery(inputs()));
    System.setProperty("oracle.crs.home", tmp + "/none");
    assertEquals("", new getCssHome().performQuery(inputs()));
  }

  @Test
  void cssInfo() throws Exception
  {
    // Trace: n1 has only a release 10 cluster record, so ClusterCSS10; n2 has 9.2 and 10 local
    // records, and the 10 one wins as LocalCSS10; n3 falls back to its 9.2 cluster record; n4's
    // 9.2 local record counts as no CSS, so its flag is false.
    crsHome("css n1 10 cluster\ncss n2 9.2 local\ncss n2 10 local\ncss n3 9.2 cluster\ncss n4 9.2 local\n");
    assertArrayEquals(new String[] {"n1:ClusterCSS10:true", "n2:LocalCSS10:true", "n3:ClusterCSS92:true", "n4:NoCSS:false"},
      (String[])new getCssInfo().performQuery(inputs("nodeNames", new String[] {"n1", "n2", "n3", "n4"})));
  }

  @Test
  void ipAddresses()
  {
    assertEquals(Boolean.TRUE, new validateIP().performQuery(inputs("IPAddr", "192.0.2.10")));
    // 256 is out of range for one part, and three parts are too few, so both give FALSE.
    assertEquals(Boolean.FALSE, new validateIP().performQuery(inputs("IPAddr", "192.0.2.256")));
    assertEquals(Boolean.FALSE, new validateIP().performQuery(inputs("IPAddr", "192.0.2")));
  }

  @Test
  void clusterDatabases() throws Exception
  {
    // db1 runs on n1 and n2 and comes back once, with its nodes joined as n1:n2 in first-seen
    // order; each database gives three elements: name, home and nodes.
    String home = toolHome("database db1 n1 db11 /h/db\ndatabase db2 n2 db21 /h/db2\ndatabase db1 n2 db12 /h/db\n");
    assertArrayEquals(new String[] {"db1", "/h/db", "n1:n2", "db2", "/h/db2", "n2"},
      (String[])new getClusterDbs().performQuery(inputs("crshome_path", home)));
    // a blank line in the list of databases, and a database whose instance lines are empty
    home = toolHome("database\ndatabase db1 n1 db11 /h/db\ndatabase db3\n");
    // The bare database line is skipped, and db3, which has no instance fields, gives an empty
    // home and empty nodes.
    assertArrayEquals(new String[] {"db1", "/h/db", "n1", "db3", "", ""},
      (String[])new getClusterDbs().performQuery(inputs("crshome_path", home)));
  }

  @Test
  void asmNodes() throws Exception
  {
    // n2 has no instance fields and the database record is not an asm record, so only n1 and n3
    // are listed.
    String home = toolHome("asm n1 +ASM1 /h/db\nasm n2\nasm n3 +ASM3 /h/db\ndatabase db1 n2 db12 /h/db\n");
    assertArrayEquals(new String[] {"n1", "n3"},
      (String[])new getClusterASMDbs().performQuery(inputs("crshome_path", home, "nodes", new String[] {"n1", "n2", "n3"})));
  }

  @Test
  void voteDisksFromScript() throws Exception
  {
    String home = toolHome("votedisk /dev/raw/raw3\nvotedisk /dev/raw/raw4\n");
    Path natLib = Files.createTempDirectory(tmp, "natlib");
    // The 10.1.0.2.0 release below runs with this script placed in oracle.installer.NatLibDir.
    Files.copy(Paths.get("src", "main", "resources", "vdsk10102.sh"), natLib.resolve("vdsk10102.sh"));
    System.setProperty("oracle.installer.NatLibDir", natLib.toString());
    // With the script in place only raw3 comes back, unlike voteDisksFromClusterInfo, which gets
    // both disks for 10.1.0.3.0.
    assertArrayEquals(new String[] {"SUCCESS", "/dev/raw/raw3"},
      (String[])new GetVDSKLocations().performQuery(inputs("oracleHome", home, "crsversion", "10.1.0.2.0")));
  }

  @Test
  void privateInterconnects() throws Exception
  {
    // NatLibDir points at the tools copied from stubs/bin; only the first line, loopback with its
    // network and mask, is checked.
    System.setProperty("oracle.installer.NatLibDir", toolHome("") + "/bin");
    String[] lines = (String[])new PrivIntr().performQuery(inputs());
    assertEquals("lo 127.0.0.0 PUBLIC 255.0.0.0", lines[0]);
  }

  @Test
  void physicalDisk() throws Exception
  {
    File mnt = Files.createTempDirectory(tmp, "mnt").toFile();
    String java = System.getProperty("java.home") + "/bin/java";
    // unshare -m gives the child its own mount namespace, so binding stubs/bin/df over /bin/df and
    // mounting a tmpfs named vdskdisk on mnt leave the host untouched; a disk under mnt then
    // reports vdskdisk, and one under /etc reports the root device.
    String query = java + " -cp target/classes RunQuery getPhysicalDisk voting_disk=";
    String root = null;
    // The root device is the first field of the first /proc/mounts entry whose mount point is /.
    for (String m : Files.readAllLines(Paths.get("/proc/mounts")))
      if (root == null && m.split(" ")[1].equals("/"))
        root = m.split(" ")[0];
    // a disk in a mounted folder, then one in a folder of the root filesystem
    assertEquals("vdskdisk\n" + root + "\n", output("unshare", "-m", "sh", "-c", "mount --bind stubs/bin/df /bin/df"
      + " && mount -t tmpfs vdskdisk " + mnt + " && " + query + mnt + "/vdsk1 && " + query + "/etc/vdsk1"));
    assertEquals("", new getPhysicalDisk().performQuery(inputs("voting_disk", "")));
  }
}
