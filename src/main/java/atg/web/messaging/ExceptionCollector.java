package atg.web.messaging;

import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * <p>This servlet gathers exceptions thrown by servlets further down the
 * pipeline. This allows it to collect exceptions in one place without
 * modifying servlets that throw the exceptions.
 *
 * <p>Collected exceptions are given to a MessageTools service component
 *    associated with this servlet.
 *
 */
public class ExceptionCollector extends InsertableServletImpl {
    /**
     * Be friendly to VCS systems version string.
     */
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/web/messaging/ExceptionCollector.java#3 $$Change: 1174377 $";
    /**
     * Name for app init param that controls whether or not this
     * servlet is enabled.
     */
    public static final String EXCEPTION_COLLECTING_ENABLED = "exception-collecting-enabled";

    /**
     * A request with external=true (any case) is collected even without a servlet context or the
     * init parameter.
     */
    public static final String IS_EXTERNAL_PARAMETER = "external";

    /**
     * MessageTools variable to send collected exceptions to MessageTools.
     */
    MessageTools mMessageTools = null;
    /**
     * Returns messagetools associated with this servlet.
     * @return  messagetools associated with this servlet.
     */
    public MessageTools getMessageTools() {
        return mMessageTools;
    }
    /**
     * Sets the messagetools for this servlet
     * @param pMessageTools
     */
    public void setMessageTools(MessageTools pMessageTools){
        mMessageTools = pMessageTools;
    }

    /**
     * Starts the servlet.
     * @exception ServiceException if necessary
     */
    public void doStartService() throws ServiceException {
        super.doStartService();
    }


    /***
     * This method is invoked by the pipeline.
     * It delegates to the servlet on the pipeline but catches
     * any exceptions thrown and also checks for exceptions put in the request.
     * If an exception is in the request or thrown by a servlet in the pipeline
     * it passes it on to the MessageTools service component associated with this
     * servlet.
     *
     * @param pRequest - used to get the servlet context and request parameters.
     * @param pResponse - passed on down the pipeline.
     * @exception IOException
     * @exception ServletException
     */
    public void service ( DynamoHttpServletRequest pRequest,
                          DynamoHttpServletResponse pResponse )
        throws IOException, ServletException
    {
        // When collection is off, the request passes through untouched and no messages, not even a
        // confirmation, are created.
        if( ! canCollect( pRequest, pResponse ) ) {
            if( isLoggingDebug() ) {
                StringBuilder builder = new StringBuilder();
                builder.append( "Cannot collect exceptions for request " );
                builder.append( pRequest.getRequestURIWithQueryString() );
                logDebug( builder.toString() );
            }
            passRequest(pRequest, pResponse);
            return;
        }

        boolean hasExceptions = false;

        try{
            passRequest(pRequest, pResponse);
            // After a normal return, MessageTools reports whether exceptions were stored in the
            // request. If so, no confirmation is added.
            hasExceptions = mMessageTools.createMessageForRequest();
        }catch (IOException ioe){
            hasExceptions = true;
            mMessageTools.createMessageForException(ioe);
            // Recorded and then rethrown, so handling further up still sees the original
            // exception. Setting the flag first stops the finally block from adding a
            // confirmation.
            throw ioe;
        } catch (ServletException se){
            hasExceptions = true;
            mMessageTools.createMessageForException(se);
            throw se;
        }catch (Exception e){
            hasExceptions = true;
            mMessageTools.createMessageForException(e);
            // Any other Exception is wrapped so that service keeps its declared throws clause.
            throw new ServletException(e);
        }finally{
            // A confirmation is added only when nothing was thrown or stored in the request.
            if( ! hasExceptions ) {
                mMessageTools.createConfirmationMessage();
            }
        }
    }

    protected boolean canCollect( DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse )
    {
        // getSession() with no argument creates a session if the request has none.
        ServletContext servletContext = pRequest.getSession().getServletContext();
        final boolean isExternalRequest =
                Boolean.TRUE.toString().equalsIgnoreCase( pRequest.getParameter( IS_EXTERNAL_PARAMETER ) );

        // Without a context, only external requests can be collected.
        if( servletContext == null && !isExternalRequest ) {
            return false;
        }

        boolean canCollect = false;
        String isExceptionCollectingEnabled = null;
        // external requests are always enabled, otherwise got from context
        isExceptionCollectingEnabled = isExternalRequest ? Boolean.TRUE.toString() :
                servletContext.getInitParameter( EXCEPTION_COLLECTING_ENABLED );
        // The init parameter must equal "true", ignoring case. An absent or any other value
        // disables collection.
        if( isExceptionCollectingEnabled != null &&
                isExceptionCollectingEnabled.equalsIgnoreCase( Boolean.TRUE.toString() ) ) {
            canCollect = true;
        }

        return canCollect;
    }
}
