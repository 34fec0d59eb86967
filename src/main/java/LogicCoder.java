/**
 * Converts a grid of '0'/'1' cells to a short run-length string and back. getCode writes the first
 * cell's value, one symbol per run (and con for each full ten of a longer run), then the grid
 * size. getData rebuilds the cells, sizing its buffer from getX and getY, which add up the size
 * fields after '-' and ':'. Both directions look symbols up in code and share the position-parity
 * shift.
 */
public class LogicCoder
{
  final static String code = "13486O7592NC";
  final static char con = '0';

  public static String getCode(String data)
  {
    // Assumes a square grid: a 100-cell string gives dim 10, and for any other length the root is
    // floored.
    int dim = (int) Math.sqrt(data.length());
    return getCode(dim, dim, data);
  }
  
  // Run-length encodes a string of '0'/'1' cells, followed by "-<sizeY>:<sizeX>;".
  // A run of ten that goes on is written as con; other run lengths are
  // mapped through code, shifted by the parity of their position.
  public static String getCode(int sizeX, int sizeY, String data)
  {
    char code_[] = new char[data.length()+sizeX+sizeY+6];
    for (int i=0; i<code_.length; i++)
      code_[i] = ' ';
    int counter = 0;
    int index = 0;
    char number = data.charAt(0);
    // The first symbol holds the value of the first cell, so the decoder knows which value the
    // first run has.
    code_[index] = code.charAt(Character.digit(data.charAt(0), 10));
    index++;
    int k = 0;
    while (k<data.length())
    {
      counter++;
      if ((counter==10) && (k+1<data.length()) && (data.charAt(k+1)==number)) 
      {
        code_[index] = con;
        index++;
        counter = 0;
      }
      k++;
      if (k>=data.length() || data.charAt(k)!=number)
      {
        // The table position is the run length plus the parity of the output position. Example: a
        // run of 2 written at index 1 uses code.charAt(3), and getData subtracts i % 2 to get 2
        // back.
        code_[index] = code.charAt(counter + index % 2 );
        counter = 0;
        index++;
        if (number==con)
          number = '1';
        else
          number = con;
        if (k>=data.length())
        {
          code_[index] = '-';
          index++;
          for (int i=0; i<sizeY/10; i++)
          {
            code_[index] = con;
            index++;
          }
          // Each size is stored as one con per ten plus a table symbol for the rest. sizeY 25
          // gives two con and code.charAt(5), which getY adds up as 10+10+5.
          code_[index] = code.charAt(sizeY % 10);
          index++;
          code_[index] = ':';
          index++;
          for (int i=0; i<sizeX/10; i++)
          {
            code_[index] = con;
            index++;
          }
          code_[index] = code.charAt(sizeX % 10);
          index++;
          code_[index] = ';';
          index++;
          return new String(code_).trim();
        }
      }
    }
    return "";
  }
  
  public static String getData(String code_)
  {
    char data_[] = new char[getX(code_)*getY(code_)];
    char number = String.valueOf(code.indexOf(code_.charAt(0))).charAt(0);
    int index = 0;
    int k = 0;
    for (int i=1; i<code_.indexOf('-'); i++)
    {
      if (code_.charAt(i)!=con)
        k = code.indexOf(code_.charAt(i)) - i % 2;
      else
        k = 10;
      for (int j=0; j<k; j++)
      {
        data_[index] = number;
        index++;
      }
      // A con is only part of a longer run, so the cell value is not switched after it.
      if (code_.charAt(i)!=con)
        if (number==con)
          number = '1';
        else
          number = con;
    }
    return new String(data_);
  }
  
  public static int getX(String code_)
  {
    int sum = 0;
    String x_code = code_.substring(code_.indexOf(":")+1, code_.indexOf(";"));
    for (int i=0; i<x_code.length(); i++)
    {
      if (x_code.charAt(i)==con)
        sum += 10;
      else
        sum += code.indexOf(x_code.charAt(i)); 
    }
    return sum;
  }
  
  public static int getY(String code_)
  {
    int sum = 0;
    String y_code = code_.substring(code_.indexOf("-")+1, code_.indexOf(":"));
    for (int i=0; i<y_code.length(); i++)
    {
      if (y_code.charAt(i)==con)
        sum += 10;
      else
        sum += code.indexOf(y_code.charAt(i));
    }
    return sum;
  }
}
