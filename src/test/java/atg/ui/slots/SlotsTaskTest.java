/*
 * Starts one server from several config layers, ending with a writable layer under target, and one
 * admin client on port 18871 with the scenario server tools; both tests share them. The first test
 * drives the slot wizard to write a repository-item slot and a string slot into the layer. It then
 * resolves both slots on the server and checks that each returns what was added to it. The second
 * test opens the slot editor on a configured slot, edits and saves its retrieval attribute, and
 * checks that the pages card and the scenarios card each list one entry.
 */
package atg.ui.slots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.nucleus.Nucleus;
import atg.repository.Repository;
import atg.scenario.targeting.RepositoryItemSlot;
import atg.scenario.targeting.Slot;
import atg.ui.common.DevApp;
import atg.ui.common.DevComboBox;
import atg.ui.common.DevList;
import atg.ui.common.VirtualFilenameField;
import atg.ui.common.registry.explorer.RegistryExplorerTable;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.repository.RepositoryComboBox;
import atg.ui.scenario.wizard.SlotWizard;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Slots in the admin client started against the server: the slot wizard writes slot components
 * the server then serves; the slot editor shows a slot's attributes (and saves them), the
 * pages that name it and the scenarios that use it.
 */
public class SlotsTaskTest
{
  /** The layer the client writes components into. */
  static final File LAYER = new File("target/test-slots-layer");

  static Nucleus sNucleus;
  static DevApp sApp;

  @BeforeAll
  static void start() throws Exception {
    // Slot files left from an earlier run are deleted, so the wizard creates Promos and Headlines
    // afresh. listFiles returns null while the folder does not exist yet, which the empty array
    // covers.
    for (File slot : new File(LAYER, "atg/registry/Slots").listFiles() == null ? new File[0]
           : new File(LAYER, "atg/registry/Slots").listFiles())
      slot.delete();
    // The layer folder must exist before the server reads its layers.
    LAYER.mkdirs();
    // LAYER is the layer the client writes slot components into, so the server can resolve them by
    // name.
    sNucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"), new File("src/test/config-pages"),
                                   new File("src/test/config-slots"), LAYER));
    sNucleus.startup();
    sApp = DevApp.start("localhost", 18871, new String[] { "atg.ui.scenarioserver.ScenarioServerTools" });
  }

  @AfterAll
  static void stop() {
    sNucleus.shutdown();
  }

  /** The first component of a type in a container, depth first. */
  static <T> T find(Container pContainer, Class<T> pType) {
    // The search is depth first and returns the first match in component order. The wizard helper
    // therefore reaches only the first name field and the first type combo of the wizard.
    for (Component component : pContainer.getComponents()) {
      if (pType.isInstance(component))
        return pType.cast(component);
      if (component instanceof Container) {
        T found = find((Container) component, pType);
        if (found != null)
          return found;
      }
    }
    // Null when no component matches. Callers use the result directly, so a missing component ends
    // the test with a NullPointerException.
    return null;
  }

  /** A slot wizard with a name and an item type chosen. */
  static SlotWizard wizard(String pName, int pType) {
    SlotWizard wizard = new SlotWizard();
    // Pages are added first, because find sees only components already placed in the wizard.
    wizard.addPages();
    wizard.setShowCreationFeedback(false);
    find(wizard, VirtualFilenameField.class).setText(pName);
    // pType is used as the combo index, so the SlotWizard type constants are also the positions of
    // the types in that combo.
    find(wizard, DevComboBox.class).setSelectedIndex(pType);
    return wizard;
  }

  @Test
  void wizardWritesSlotsTheServerServes() throws Exception {
    SlotWizard items = wizard("Promos", SlotWizard.REPOSITORY_ITEM_TYPE);
    // Index 1 picks the second repository in the combo; the check below expects it to be the
    // ContentRepository, with item type article.
    find(items, RepositoryComboBox.class).setSelectedIndex(1);
    // A successful validateWizard writes the slot component into LAYER, where the server finds it
    // below.
    assertTrue(items.validateWizard());
    assertTrue(wizard("Headlines", SlotWizard.STRING_TYPE).validateWizard());

    RepositoryItemSlot promos = (RepositoryItemSlot) sNucleus.resolveName("/atg/registry/Slots/Promos");
    assertEquals(List.of("/atg/content/ContentRepository", "article"),
                 List.of(promos.getRepositoryPath(), promos.getItemDescriptorName()));
    Repository content = (Repository) sNucleus.resolveName("/atg/content/ContentRepository");
    promos.add(content.getItem("a1", "article"));
    // target(null, 0, 5) asks for up to five values starting at 0; only the one added item comes
    // back.
    assertEquals(List.of(content.getItem("a1", "article")), Arrays.asList(promos.target(null, 0, 5)));
    Slot headlines = (Slot) sNucleus.resolveName("/atg/registry/Slots/Headlines");
    assertEquals(String.class, headlines.getValueType());
    headlines.add("Markets rally");
    assertEquals(List.of("Markets rally"), Arrays.asList(headlines.target(null, 0, 5)));
  }

  @Test
  void editorShowsAttributesPagesAndScenariosOfASlot() throws Exception {
    SlotsTask task = (SlotsTask) sApp.getTaskManager().getTask("Slots");
    // getTaskPanel is called only to build the panel, before the slot editor panel is read from
    // the task.
    task.getTaskPanel();
    SlotEditorPanel editor = task.getSlotEditorPanel();
    // The slot is fetched through the client's component client, so the editor works on the
    // server's DestructiveSlot from the test config.
    editor.setSlot(sApp.getProjectModel().getComponentClient().getComponent("/atg/registry/Slots/DestructiveSlot"));

    JTable attributes = find(editor, JTable.class);
    // Row 1 of the attribute table holds retrieval, which is configured as 2.
    assertEquals(List.of("retrieval", "2"), List.of(attributes.getValueAt(1, 0), attributes.getValueAt(1, 1)));
    attributes.setValueAt("1", 1, 1);
    // Editing the cell marks the editor dirty. doSaveSlot sends the change to the server, which
    // then reports retrieval 1.
    assertTrue(editor.isDirty() && task.doSaveSlot());
    assertEquals(1, ((Slot) sNucleus.resolveName("/atg/registry/Slots/DestructiveSlot")).getRetrieval());

    // Selecting a card fills that card's list, so the DevList is looked up only after the call.
    editor.onPagesCardSelection();
    DevList pages = find(editor, DevList.class);
    assertEquals(1, pages.getModel().getSize());
    assertEquals("/index.jsp", ((DocumentTreeObject) pages.getModel().getElementAt(0)).getPathname());

    editor.onScenariosCardSelection();
    // The scenarios card lists scenarios that use the slot; one is expected, RefillSlot.sdl.
    RegistryExplorerTable scenarios = find(editor, RegistryExplorerTable.class);
    assertEquals(1, scenarios.getRowCount());
    assertEquals("/RefillSlot.sdl", scenarios.getValueAt(0, 0).toString());
  }
}
