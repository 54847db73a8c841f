/*
 * Runs reporting end to end through the admin client against a server with the reporting config
 * layer. A chart template file is written first, and four events are recorded: logins for ann and
 * bob, and two slot item requests for eve. The template task creates an Overview collage, and the
 * chart is added to it through the collage editor. The template editor then renames a bin, sets
 * the filter to eve and removes a custom time column. Finally, the viewer charts the stored
 * template and exports it as CSV. The server is shut down before the file is read.
 */
package atg.ui.reporting.tempeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.nucleus.Nucleus;
import atg.reporting.service.md.DatasetDomainServiceTest;
import atg.reporting.template.ChartTemplate;
import atg.reporting.template.CollageTemplate;
import atg.scenario.dms.SlotItemRequestMessage;
import atg.ui.common.DevApp;
import atg.ui.common.model.ProjectModel;
import atg.ui.reporting.TemplateTask;
import atg.ui.reporting.model.ReportingTreeObject;
import atg.ui.reporting.viewer.ChartExporter;
import atg.ui.reporting.viewer.ChartViewer;
import atg.ui.reporting.wizard.TemplateDefinition;
import atg.ui.scenarioserver.ScenarioServerTools;
import atg.userprofiling.dms.LoginMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Reporting in the admin client against the server: the template task makes a collage whose
 * list is edited, a chart template is edited in the template editor, and the viewer's chart of
 * it over the recorded events is exported as CSV.
 */
public class ReportingClientTest
{
  static final File TEMPLATES = new File("target/test-reporting-templates");
  /**
   * The chart lives in a weekly folder whose name carries a previous-week timestamp.
   */
  static final String CHART = "/frequency1/previousWeek-1700000000000/Types.chartTemplate";

  @Test
  void templatesAreEditedChartedAndExported() throws Exception {
    File chartFile = new File(TEMPLATES, CHART);
    chartFile.getParentFile().mkdirs();
    // The collage is deleted first, so createTemplate always starts from a fresh Overview even
    // after an earlier run.
    Files.deleteIfExists(new File(TEMPLATES, "Overview.collageTemplate").toPath());
    String value = "<value dataset=\"/Events.xml\" measure=\"dss_event_event_type\" function=\"count\" ";
    // One axis over event type with two items, Logins and Slots, and two count columns: All, with
    // an empty filter, and Ann, filtered on ann's profile id.
    Files.writeString(chartFile.toPath(), "<chartTemplate axis=\"dss_event_event_type\">"
      + "<axis-item label=\"Logins\" expression=\"atg.dps.Login\"/><axis-item label=\"Slots\" expression=\"atg.dss.SlotItemRequest\"/>"
      + value + "label=\"All\" filter=\"\"/>" + value + "label=\"Ann\" filter=\"dss_event_profile_id=ann\"/></chartTemplate>");
    Nucleus nucleus = new Nucleus(List.of(new File("src/main/config"), new File("src/test/config"), new File("src/test/config-reporting")));
    nucleus.startup();
    DatasetDomainServiceTest.fire(nucleus, "ann", new LoginMessage(), "atg.dps.Login");
    DatasetDomainServiceTest.fire(nucleus, "bob", new LoginMessage(), "atg.dps.Login");
    DatasetDomainServiceTest.fire(nucleus, "eve", new SlotItemRequestMessage(), "atg.dss.SlotItemRequest");
    DatasetDomainServiceTest.fire(nucleus, "eve", new SlotItemRequestMessage(), "atg.dss.SlotItemRequest");

    // A port of its own, separate from the 18860 used by the scenario editor tests.
    DevApp app = DevApp.start("localhost", 18866, new String[] { ScenarioServerTools.class.getName() });
    ProjectModel model = app.getProjectModel();
    TemplateTask task = (TemplateTask) app.getTaskManager().getTask("Chart Templates");
    task.getTaskPanel();
    // Describes a collage template at /Overview. The returned name is used both to read the
    // template and to store it back.
    String collage = task.createTemplate(new TemplateDefinition() {
      public String getTemplateType() { return "collageTemplate"; }
      public String getPathname() { return "/Overview"; }
    });
    CollageTemplate overview = (CollageTemplate) task.readTemplate(collage);
    TemplateEditor editor = new TemplateEditor(model, overview);
    ((CollageEditor) editor.mSections.get(0).getEditor()).mTemplateListModel.addElement(CHART);
    // update copies the editor's fields into the template object, which storeTemplate then writes.
    // Without update, the added chart would not be saved.
    editor.update();
    task.storeTemplate(collage, overview);
    assertEquals(List.of(CHART), ((CollageTemplate) task.readTemplate("/Overview.collageTemplate")).getTemplates());

    ChartTemplate chart = (ChartTemplate) task.readTemplate(CHART);
    // Section 1 relabels the second bin from Slots to Requests, and section 5 narrows the filter
    // to eve. Section 2 removes one custom time column and labels the remaining one Eve.
    editor = new TemplateEditor(model, chart);
    ((BinItemEditor) editor.mSections.get(1).getEditor()).mLabel.setText("Requests");
    ((FilterEditor) editor.mSections.get(5).getEditor()).mFilter.setText("dss_event_profile_id=eve");
    ((CustomTimeEditor) editor.mSections.get(2).getEditor()).getRemoveButton().doClick();
    ((CustomTimeEditor) editor.mSections.get(2).getEditor()).mLabel.setText("Eve");
    editor.update();
    task.storeTemplate(CHART, chart);

    ChartViewer viewer = new ChartViewer(model);
    viewer.setChart((ReportingTreeObject) model.getRegistryClient().getTreeObject(TemplateTask.TEMPLATE_REGISTRY, CHART));
    File csv = new File("target/test-reporting-chart.csv");
    new ChartExporter(viewer.getChart()).exportToCSVFormat(csv);
    nucleus.shutdown();
    // Worked result: eve never logged in, so the Logins cell is empty. Her two slot item requests
    // give Requests 2. Rows end with a carriage return.
    assertEquals("dss_event_event_type,Eve\rLogins,\rRequests,2\r", Files.readString(csv.toPath()));
  }
}
