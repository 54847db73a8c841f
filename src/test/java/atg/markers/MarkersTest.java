/*
 * Checks the profile marker droplets and the ProfileMarkerManager against one Nucleus started from
 * the main and test configuration. Droplets are rendered through a console whose "profile" command
 * picks the profile they act on. The manager tests call addMarker and findMarkers directly on the
 * profiles eve and bob and on a new guest item. Each test uses its own profile so its markers do
 * not mix with another's, but the validator that one test registers stays on the shared manager
 * afterward.
 */
package atg.markers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Console;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.servlet.ServletUtil;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The profile marker droplets and the marker manager as the server configures them.
 */
public class MarkersTest
{
  /**
   * The Nucleus path prefix that every droplet name is appended to.
   */
  static final String DROPLETS = "/atg/markers/userprofiling/droplet/";

  static Nucleus sNucleus;
  static Console sConsole;
  static RepositoryMarkerManager sManager;
  static Repository sProfiles;

  @BeforeAll
  static void startServer() {
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config")));
    sNucleus.startup();
    sConsole = new Console(sNucleus, System.out);
    sManager = (RepositoryMarkerManager) sNucleus.resolveName("/atg/markers/userprofiling/ProfileMarkerManager");
    sProfiles = (Repository) sNucleus.resolveName("/atg/userprofiling/ProfileAdapterRepository");
  }

  @AfterAll
  static void stopServer() {
    ServletUtil.setCurrentRequest(null);
    ServletUtil.setCurrentResponse(null);
    ServletUtil.setCurrentUserProfile(null);
    sNucleus.shutdown();
  }

  /** Renders a droplet with parameters, through the console. */
  static String droplet(String pName, String... pParams) throws Exception {
    // The defaults map true to "yes", false to "no" and error to its errorMsg, so the rendered
    // text shows which branch ran. The list is an ArrayList because the immutable List.of cannot
    // take the caller's parameters.
    List<String> args = new java.util.ArrayList<>(List.of("droplet", DROPLETS + pName, "oparam:true=yes",
                                                          "oparam:false=no", "oparam:error=${errorMsg}"));
    // The caller's parameters, including its own output oparam, are appended after the defaults.
    args.addAll(List.of(pParams));
    return sConsole.execute(args);
  }

  @Test
  void profileDropletsAddFindAndRemoveMarkers() throws Exception {
    // Makes tim the profile the droplets below act on.
    sConsole.execute(List.of("profile", "/atg/userprofiling/ProfileAdapterRepository", "user", "tim"));
    assertTrue(droplet("AddMarkerToProfile", "key=color", "value=red", "oparam:output=${marker}").startsWith("marker:"));
    // An empty output oparam renders nothing; this call is here only to make size the most recent
    // marker.
    droplet("AddMarkerToProfile", "key=size", "value=large", "oparam:output=");
    assertEquals("yes", droplet("ProfileHasMarker", "key=color"));
    assertEquals("no", droplet("ProfileHasMarker", "key=shape"));
    // size was added last, so only it is the last marker, even though color is still present.
    assertEquals("yes", droplet("ProfileHasLastMarker", "key=size"));
    assertEquals("no", droplet("ProfileHasLastMarker", "key=color"));
    // Only the last marker with key color is compared, so it matches red even though size was
    // added after it.
    assertEquals("yes", droplet("ProfileHasLastMarkerWithKey", "key=color", "value=red"));
    assertEquals("no", droplet("ProfileHasLastMarkerWithKey", "key=color", "value=blue"));
    // Removing color leaves just size, so the later remove-all reports a count of 1.
    assertEquals("1", droplet("RemoveMarkersFromProfile", "key=color", "oparam:output=${markerCount}"));
    assertEquals("1", droplet("RemoveAllMarkersFromProfile", "oparam:output=${markerCount}"));
    assertEquals("no", droplet("ProfileHasMarker", "key=size"));
    // An empty key makes the droplet render its error oparam, which here is the errorMsg text.
    assertEquals("The key parameter is missing", droplet("AddMarkerToProfile", "key=", "value=red"));
  }

  @Test
  void duplicationModesDecideWhatHappensToAnEqualMarker() throws Exception {
    RepositoryItem eve = sProfiles.getItem("eve", "user");
    // Trace for eve: first is stored; an equal marker under NO_DUPLICATES returns null and stores
    // nothing; the one with data "again" differs, so it is stored.
    RepositoryItem first = sManager.addMarker(eve, "seen", "home", null, null, null, null, RepositoryMarkerManager.NO_DUPLICATES);
    assertNull(sManager.addMarker(eve, "seen", "home", null, null, null, null, RepositoryMarkerManager.NO_DUPLICATES));
    sManager.addMarker(eve, "seen", "home", "again", null, null, null, RepositoryMarkerManager.NO_DUPLICATES);
    // REPLACE_DUPLICATES returns a new item in place of the equal marker, so only replacing
    // matches value home with null data, while the "again" marker stays.
    RepositoryItem replacing =
      sManager.addMarker(eve, "seen", "home", null, null, null, null, RepositoryMarkerManager.REPLACE_DUPLICATES);
    assertNotEquals(first, replacing);
    assertEquals(List.of(replacing), sManager.findMarkers(eve, "seen", "home", null, null, null));
    // A null mode stores even an equal marker, which brings the total to again, replacing and this
    // one: 3.
    sManager.addMarker(eve, "seen", "home", null, null, null, null, null);
    assertEquals(3, sManager.findMarkers(eve, "seen", MarkerConstants.ANY_VALUE, MarkerConstants.ANY_VALUE, null, null).size());
    // An unknown mode name fails with MarkerException rather than falling back to a default mode.
    assertThrows(MarkerException.class, () -> sManager.addMarker(eve, "seen", "home", null, null, null, null, "SOMETIMES"));
  }

  @Test
  void aValidatorRefusesValuesOutsideItsList() throws Exception {
    // The validator is registered for the key "paint" on the shared manager, so it stays in force
    // after this test.
    ConfigurableMarkerValidator colors = new ConfigurableMarkerValidator();
    colors.setPossibleValues(new String[] { "red", "green" });
    sManager.addMarkerValidator("paint", colors);
    RepositoryItem bob = sProfiles.getItem("bob", "user");
    sManager.addMarker(bob, "paint", "green", null, null, null, null, null);
    // A null value passes the validator, while blue is refused; the count of 2 shows the refused
    // marker was not stored.
    sManager.addMarker(bob, "paint", null, null, null, null, null, null);
    assertThrows(InvalidMarkerException.class, () -> sManager.addMarker(bob, "paint", "blue", null, null, null, null, null));
    assertEquals(2, sManager.findMarkers(bob, "paint", MarkerConstants.ANY_VALUE, null, null, null).size());
  }

  @Test
  void aGuestIsMarkedAndBusinessProcessStagesAreCheckedFromTheStart() throws Exception {
    // The guest comes from createItem and is never passed to addItem, yet it can still be marked
    // and searched.
    RepositoryItem guest = ((MutableRepository) sProfiles).createItem("user");
    RepositoryItem marker = sManager.addMarker(guest, "color", "red", null, null, null, null, null);
    assertEquals(List.of(marker), sManager.findMarkers(guest, "color", "red", null, null, null));
    // Given the strings businessProcessMarker and businessProcessMarkers, the Shopping key with
    // the stage "flying" is refused, even for a guest's very first marker.
    assertThrows(InvalidMarkerException.class, () -> sManager.addMarker(guest, "Shopping", "flying", null,
                                                                         "businessProcessMarker", "businessProcessMarkers", null, null));
  }
}
