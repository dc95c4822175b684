/*
 * Starts a command as a child process, reads its standard output line by line to the end, waits
 * for it to exit and keeps the lines in outStore.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Runs a command line on this machine and keeps its standard output.
 */
public class RunLocalUnixCommand
{
  /**
   * The command's standard output, one line an element; null when the command could not
   * be started.
   */
  public String[] outStore = null;

  /**
   * Runs command with the environment envp (null: this process's), waits for it and fills
   * outStore.
   */
  public RunLocalUnixCommand(String command, String[] envp, int platform)
  {
    Process p;
    try
    {
      // exec splits the string on white space without a shell, so quotes and pipes reach the
      // program as plain words.
      p = Runtime.getRuntime().exec(command, envp);
    }
    catch (IOException ex)
    {
      // outStore stays null here, unlike the empty array of a command that printed nothing.
      return;
    }
    Vector lines = new Vector();
    BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
    try
    {
      String line;
      while ((line = input.readLine()) != null)
        lines.addElement(line);
      p.waitFor();
    }
    catch (Exception ex)
    {
      // a read error or an interrupt keeps the lines read so far
    }
    outStore = new String[lines.size()];
    lines.copyInto(outStore);
  }
}
