package atg.process.configuration;

import java.io.Serializable;

//--------------------------------------------------------------------------------
//  class GrammarRegistry
//--------------------------------------------------------------------------------
/**
 * This class represents the registration information for grammar
 * extensions, given as class names and file names.
 *
 **/

public class GrammarRegistry
  implements Serializable
{

  //------------------------------------
  // class members
  //------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/configuration/GrammarRegistry.java#3 $$Change: 1174377 $";


  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * The grammar extension class names.
   *
   * @beanproperty
   */
  String[] mGrammarExtensionClassNames;

  /**
   * The grammar extension file names.
   *
   * @beanproperty
   */
  String[] mGrammarExtensionFileNames;


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Accesses the list of grammar extension class names.
   *
   * @beanproperty
   */
  public String[] getGrammarExtensionClassNames()
  {
    // Returns the stored array itself, or null until it has been set.
    return mGrammarExtensionClassNames;
  }

  /**
   * Accesses the list of grammar extension class names.
   *
   * @beanproperty
   */
  public void setGrammarExtensionClassNames(String[] pGrammarExtensionClassNames)
  {
    // Kept independently of the file-name array. Nothing here requires the two arrays to have
    // equal length or pairs their entries by index.
    mGrammarExtensionClassNames = pGrammarExtensionClassNames ;
  }

  /**
   * Accesses the list of grammar extension file names.
   *
   * @beanproperty
   */
  public String[] getGrammarExtensionFileNames()
  {
    // Returns the stored array itself, or null until it has been set.
    return mGrammarExtensionFileNames;
  }

  /**
   * Accesses the list of grammar extension file names.
   *
   * @beanproperty
   */
  public void setGrammarExtensionFileNames(String[] pGrammarExtensionFileNames)
  {
    // Stored by reference with no validation. Null and empty arrays are both accepted.
    mGrammarExtensionFileNames = pGrammarExtensionFileNames ;
  }

}
