/*
 * Starts a server from the main config and serves requests through a console. After each request
 * it reads the messages stored under MessageTools.MESSAGES_ATTRIBUTE. The tests check that the
 * AddMessage droplet adds a plain text message or a typed bundle message. They also check that the
 * ExceptionCollector turns a form handler's exception into an error message. The current request,
 * response and profile are cleared after all tests.
 */
package atg.web.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import atg.nucleus.Console;
import atg.nucleus.Nucleus;
import atg.servlet.ServletUtil;

import java.io.File;
import java.io.PrintStream;
import java.util.List;

import javax.servlet.ServletException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Page messages added from a page and collected from exceptions in the request pipeline.
 */
public class MessagesTest
{
  /**
   * Handler prefix for form parameters: appending a property name gives a parameter such as the
   * one ending in throwNullPointerException=x.
   */
  static final String FORM = "/atg/web/messaging/test/UserInfoFormHandler.";

  static Console sConsole;

  @BeforeAll
  static void startServer() {
    Nucleus nucleus = new Nucleus(List.of(new File("src/main/config")));
    nucleus.startup();
    sConsole = new Console(nucleus, new PrintStream(System.out));
  }

  /** Serves a request with the parameters; returns the messages it got. */
  static String messages(String... pArgs) throws Exception {
    // The return inside finally reads the messages even when execute throws, and it stops that
    // exception from reaching the caller.
    try {
      sConsole.execute(List.of(pArgs));
    }
    finally {
      // Reads the request that the console's execute left current.
      Object messages = ServletUtil.getCurrentRequest().getAttribute(MessageTools.MESSAGES_ATTRIBUTE);
      return messages == null ? null : messages.toString();
    }
  }

  @Test
  void addMessageAddsATextOrABundleMessage() throws Exception {
    assertEquals("[information: Saved]", messages("droplet", "/atg/web/messaging/AddMessage", "message=Saved"));
    // A bundle message carries the bundle text for its key and the given messageType, here
    // warning.
    assertEquals("[warning: No slot component {0}]",
                 messages("droplet", "/atg/web/messaging/AddMessage", "bundleName=atg.scenario.targeting.SlotResources",
                          "key=slotCantDeserialize", "messageType=warning"));
    // A bundle name without a key adds no message, so the attribute is null.
    assertNull(messages("droplet", "/atg/web/messaging/AddMessage", "bundleName=atg.scenario.targeting.SlotResources"));
  }

  @Test
  void exceptionCollectorTurnsAFormHandlersExceptionIntoAMessage() throws Exception {
    // With external=true the exception reaches the caller as a ServletException, so the attribute
    // is read directly here rather than through messages.
    assertThrows(ServletException.class, () -> sConsole.execute(List.of(
      "droplet", "/atg/dynamo/servlet/pipeline/ExceptionCollector", "external=true", FORM + "throwNullPointerException=x")));
    assertEquals("[error: java.lang.NullPointerException]",
                 ServletUtil.getCurrentRequest().getAttribute(MessageTools.MESSAGES_ATTRIBUTE).toString());
    // updateUserInfo raises nothing, so no message is stored.
    assertEquals(null, messages("droplet", "/atg/dynamo/servlet/pipeline/ExceptionCollector", FORM + "updateUserInfo=x"));
  }

  @AfterAll
  static void clearRequest() {
    // The current request is static state, so it is reset here; other classes must not see this
    // class's request.
    ServletUtil.setCurrentRequest(null);
    ServletUtil.setCurrentResponse(null);
    ServletUtil.setCurrentUserProfile(null);
  }
}
