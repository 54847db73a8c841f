/*
 * Wraps a named variable as a token in the expression editor. The constructor builds a
 * TokenConstruct whose text and description are both the given name. getType returns the type
 * supplied at construction rather than working one out.
 */
package atg.ui.process.expression;

import atg.ui.expreditor.ExpressionConstants;
import atg.ui.expreditor.ExpressionType;
import atg.ui.expreditor.TokenConstruct;
import atg.ui.expreditor.TokenExpression;

public class VariableTokenExpression extends TokenExpression implements ExpressionConstants {
    
    //-------------------------------------
    // Class variables
    //-------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/VariableTokenExpression.java#3 $$Change: 1174377 $";
    
    //-------------------------------------
    // properties
    //-------------------------------------        
    private ExpressionType mType;
    
    //-------------------------------------
    /**
     * Creates a TokenExpression representing the named variable of the
     * given type.
     */
    public VariableTokenExpression(String pName, ExpressionType pType) {
        super();
        mType = pType;
        
        // The same string is the construct's text and its description, so the editor shows the raw
        // variable name with no separate label.
        TokenConstruct construct = new TokenConstruct(pName);
        construct.setDescription(pName);
        setConstruct(construct);
    }
    
    /**
     * Returns the stored type unchanged, including null if null was passed to the constructor.
     */
    @Override
    public ExpressionType getType() { return mType; }    
}
