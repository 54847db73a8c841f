package atg.ui.slots;

import atg.ui.common.DevDefaultListModel;
import atg.ui.common.DevLabel;
import atg.ui.common.DevList;
import atg.ui.common.DevScrollPane;
import atg.ui.common.UIUtilities;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.DocumentListCellRenderer;
import atg.ui.document.DocumentRootInfo;
import atg.ui.document.IndexedDocumentRootList;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.document.sgmleditor.DynamoPageEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Card that lists the pages referencing the slot within the selected document root.
 */
public class SlotPagesPanel extends SlotEditorCardImpl {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotPagesPanel.java#3 $$Change: 1174377 $";
  private JPanel mContentPanel;
  private DocumentRootInfo mRootInfo;
  private JPanel mTopPane;
  /**
   * A field initializer, so it runs after the super constructor has stored the panel. The panel's
   * slots task must already be set at that point.
   */
  IndexedDocumentRootList mRootSelector = new IndexedDocumentRootList(this.getSlotEditorPanel().getSlotsTask().getProjectModel());
  private JPanel mBottomPane;
  private DevDefaultListModel mListModel;
  private DevList mList;
  private JSplitPane mSplitPane;
  private DynamoPageEditor mDocumentEditor;
  private DocumentRootInfo mDocumentEditorRoot;

  public SlotPagesPanel(SlotEditorPanel pSlotEditorPanel) {
    super(pSlotEditorPanel);
    this.mTopPane = new JPanel();
    this.mTopPane.setLayout(new BorderLayout());
    this.mTopPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    DevScrollPane topScroll = new DevScrollPane();
    topScroll.setViewportView(this.mRootSelector);
    DevLabel rootsLabel = new DevLabel(SlotEditorPanel.RESOURCES.getString("rootsLabel.text"));
    this.mTopPane.add(rootsLabel, "North");
    this.mTopPane.add(topScroll, "Center");
    this.mListModel = new DevDefaultListModel();
    this.mList = new DevList(this.mListModel);
    this.mList.setCellRenderer(new DocumentListCellRenderer(true));
    this.mList.addMouseListener(new MouseAdapter() {
      public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotPagesPanel.java#3 $$Change: 1174377 $";

      // A double click opens the selected entry. Message entries are ignored by openPage.
      public void mouseClicked(MouseEvent pEvent) {
        if (pEvent.getClickCount() == 2) {
          SlotPagesPanel.this.openPage();
        }

      }
    });
    DevScrollPane scroll = new DevScrollPane();
    scroll.setViewportView(this.mList);
    this.mBottomPane = new JPanel();
    this.mBottomPane.setLayout(new BorderLayout());
    this.mBottomPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    DevLabel pagesLabel = new DevLabel(SlotEditorPanel.RESOURCES.getString("pagesLabel.text"));
    this.mBottomPane.add(pagesLabel, "North");
    this.mBottomPane.add(scroll, "Center");
    // Roots above, pages below, divider at 200 pixels.
    this.mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.mTopPane, this.mBottomPane);
    this.mSplitPane.setDividerLocation(200);
    this.mRootSelector.addListSelectionListener(new ListSelectionListener() {
      public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/slots/SlotPagesPanel.java#3 $$Change: 1174377 $";

      public void valueChanged(ListSelectionEvent pEvent) {
        SlotPagesPanel.this.onRootSelection(SlotPagesPanel.this.mRootSelector.getSelectedRootInfo());
      }
    });
  }

  public Component getContentPanel() {
    return this.mSplitPane;
  }

  /**
   * Re-reads the selected root so the list always reflects the current root.
   */
  public void setSlot(ComponentTreeObject pSlot) {
    super.setSlot(pSlot);
    this.mRootInfo = this.mRootSelector.getSelectedRootInfo();
    this.findPages();
  }

  /**
   * Selecting the same root instance again does not requery.
   */
  void onRootSelection(DocumentRootInfo pRootInfo) {
    if (pRootInfo != this.mRootInfo) {
      this.mRootInfo = pRootInfo;
      this.findPages();
    }

  }

  /**
   * The list is always cleared first, and it stays empty when there is no slot or no root. Status
   * messages go in as plain strings next to DocumentTreeObject entries.
   */
  private void findPages() {
    this.mListModel.clear();
    if (this.getSlot() != null && this.mRootInfo != null) {
      DocumentClient client = this.mRootInfo.getDocumentClient();
      if (!client.hasIndex()) {
        this.mListModel.addElement(SlotEditorPanel.RESOURCES.getString("noDocumentIndex.text"));
      } else if (client.isIndexAvailable() && !client.isRebuildingIndex()) {
        DocumentTreeObject[] documents = client.getDocumentsForComponent(this.getSlot().getPathname());
        // Null gives the "no matching" message. An empty array leaves the list empty with no
        // message.
        if (documents != null) {
          this.mListModel.add(documents);
        } else {
          this.mListModel.addElement(SlotEditorPanel.RESOURCES.getString("noMatchingDocuments.text"));
        }
      } else {
        this.mListModel.addElement(SlotEditorPanel.RESOURCES.getString("rebuildingIndex.text"));
        // A rebuild starts only if one is not already running. The message stays until the slot or
        // root changes and findPages runs again.
        if (!client.isRebuildingIndex()) {
          client.rebuildIndex();
        }
      }

    }
  }

  /**
   * Built again when the root changed since the last open, so pages open with their root's
   * client. mRootInfo is non-null here because page entries exist only when a root was set.
   */
  private DynamoPageEditor getDocumentEditor() {
    if (this.mDocumentEditor == null || this.mDocumentEditorRoot != this.mRootInfo) {
      this.mDocumentEditor = new DynamoPageEditor(this.mRootInfo.getDocumentClient());
      this.mDocumentEditorRoot = this.mRootInfo;
    }

    return this.mDocumentEditor;
  }

  public void openPage() {
    Object page = this.mList.getSelectedValue();
    if (page instanceof DocumentTreeObject) {
      // The busy state ends in finally, even if opening the editor throws.
      UIUtilities.startBusyOperation(this.getContentPanel());

      try {
        this.getDocumentEditor().showDocumentEditor((DocumentTreeObject)page);
      } finally {
        UIUtilities.endBusyOperation(this.getContentPanel());
      }

    }
  }


}
