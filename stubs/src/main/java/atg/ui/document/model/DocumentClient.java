// Stand-in for the platform class atg.ui.document.model.DocumentClient: the documents of a document root and their index.
package atg.ui.document.model;

import atg.ui.document.DocumentRootInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pages (.jsp, .jspf, .html files) of a document root, a folder of this machine, and an
 * index of the component paths (absolute paths such as /atg/registry/Slots/Promo) each page
 * names. rebuildIndex reads the pages; until then no index is available.
 */
public class DocumentClient
{
  static final Pattern COMPONENT_PATH = Pattern.compile("/[A-Za-z_][A-Za-z0-9_]*(/[A-Za-z_][A-Za-z0-9_]*)+");

  File mFolder;
  DocumentRootInfo mRoot;
  Map<String, Set<String>> mIndex;

  /** Creates the client of the pages of a folder, for a web application. */
  public DocumentClient(String pWebAppName, File pFolder) {
    mFolder = pFolder;
    mRoot = new DocumentRootInfo(pWebAppName, this);
  }

  /** The root of the client's documents. */
  public DocumentRootInfo getDocumentRootInfo() {
    return mRoot;
  }

  /** True if the root can be indexed: its folder exists. */
  public boolean hasIndex() {
    return mFolder.isDirectory();
  }

  /** True once the index is built. */
  public boolean isIndexAvailable() {
    return mIndex != null;
  }

  /** True while the index is built; this stand-in builds it at once. */
  public boolean isRebuildingIndex() {
    return false;
  }

  /** Reads the pages under the folder and indexes the component paths each names. */
  public void rebuildIndex() {
    Map<String, Set<String>> index = new HashMap<>();
    List<File> pages = new ArrayList<>();
    collect(mFolder, pages);
    for (File page : pages) {
      String path = "/" + mFolder.toPath().relativize(page.toPath()).toString().replace(File.separatorChar, '/');
      try {
        Matcher matcher = COMPONENT_PATH.matcher(Files.readString(page.toPath()));
        while (matcher.find())
          index.computeIfAbsent(matcher.group(), k -> new TreeSet<>()).add(path);
      }
      catch (IOException exc) {
        // an unreadable page names nothing
      }
    }
    mIndex = index;
  }

  /** Adds the pages under a folder. */
  static void collect(File pFolder, List<File> pPages) {
    File[] files = pFolder.listFiles();
    if (files == null)
      return;
    for (File file : files) {
      if (file.isDirectory())
        collect(file, pPages);
      else if (file.getName().matches(".*\\.(jsp|jspf|html)"))
        pPages.add(file);
    }
  }

  /** The pages that name a component path, or null if none does (or there is no index). */
  public DocumentTreeObject[] getDocumentsForComponent(String pComponentPath) {
    Set<String> paths = mIndex == null ? null : mIndex.get(pComponentPath);
    if (paths == null)
      return null;
    List<DocumentTreeObject> documents = new ArrayList<>();
    for (String path : paths)
      documents.add(new DocumentTreeObject(mRoot, path));
    return documents.toArray(new DocumentTreeObject[0]);
  }

  /** The text of a document of the root. */
  public String getDocumentText(String pPath) throws IOException {
    return Files.readString(new File(mFolder, pPath.substring(1)).toPath());
  }
}
