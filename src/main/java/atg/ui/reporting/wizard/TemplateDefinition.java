package atg.ui.reporting.wizard;

//--------------------------------------------------------------------------
/**
 * This describes a new template to be created.
 */
public interface TemplateDefinition
{
  /**
   * Interface fields are implicitly public static final; an implementer that declares its own
   * CLASS_VERSION, as ChartTemplateWizard does, hides this one.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/wizard/TemplateDefinition.java#3 $$Change: 1174377 $";

//--------------------------------------------------------------------------
/**
 * This method is used to get the type of template being created
 *
 *@return the type of the template
 */
  public String getTemplateType ();

//--------------------------------------------------------------------------
/**
 * This method is used to get the pathname of the template.
 *
 *@return the pathname for this new template
 */
  public String getPathname ();
}
