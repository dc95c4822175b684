// Stand-in for the cluster library's OCR location: the disk and its mirror (or null).
package oracle.ops.mgmt.cluster;

public class OCRInfo
{
  private String disk;
  private String mirrorDisk;

  OCRInfo(String disk, String mirrorDisk)
  {
    this.disk = disk;
    this.mirrorDisk = mirrorDisk;
  }

  public String getDisk()
  {
    return disk;
  }

  public String getMirrorDisk()
  {
    return mirrorDisk;
  }
}
