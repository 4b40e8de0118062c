/*
 * Builds the main window of a desktop tool that gathers images from single files, directories and
 * zip/cbz archives into a JECComicProject and writes them out as a PDF. The frame hands itself to
 * a MainFrameCB and hands that callback to the project. Its public addOutputLine, setProgress,
 * setInfoBoxLabel and setWorking methods are how output and progress get reported back to the
 * window. On the Images tab, a table whose model wraps the project's image list lets the user pick
 * images; a popup menu then sets rotate, split or delete on the selected rows. Settings on the
 * Properties and Filters tabs stay in the widgets until storePrefs copies them into the project,
 * which both the preview and the generate actions do first.
 */
package zaltevia;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import zaltevia.JECEngine.JECCallBack;
import zaltevia.JECEngine.JECComicProject;
import zaltevia.JECEngine.JECImage;
import zaltevia.JECEngine.JECImageZip;
import zaltevia.JECEngine.JECOutputA4;
import zaltevia.JECEngine.JECOutputIliad;
import zaltevia.JECEngine.JECOutputIliadFullScreen;
import zaltevia.JECEngine.JECOutputSonyPRS500;
import zaltevia.JECEngine.JECOutputSonyPRS505;
import zaltevia.JECEngine.JECOutputType;
import zaltevia.JECEngine.JECThreadedEngine;

public class MainFrame extends JFrame {
    /**
     * The image last loaded into the Images tab preview. updateImage compares the current
     * selection with it by reference, so clicking the same row again does not reload the image.
     */
    protected JECImage csel=null;
    
    /**
     * Created from this frame in the constructor and passed to the project. The frame's own
     * handlers also log errors and status lines through it.
     */
    private MainFrameCB CB=null;
    /**
     * Written only by setWorking; it stays true from the start of a generation until
     * setWorking(false) is called.
     */
    private boolean working=false;
    
    /**
     * Window title, built once when the class loads by joining the fixed name with the engine's
     * version string.
     */
    public static final String AppName="JE-Comics "+JECComicProject.getEngineVersion();
    
    /**
     * The single project this window edits. Images are added to its list by the add handlers, and
     * settings are copied into it by storePrefs.
     */
    public JECComicProject Project=null;

    //Adds a new line ot the output text
    public void addOutputLine(String line) {
        // A null line appends nothing, but the caret is still moved to the end and the frame is
        // still repainted.
        if (line!=null) {
            // The whole text is read and set again with the new line and a newline appended, so
            // the log grows by one line per call.
            OutputText.setText(OutputText.getText()+line+"\n");
        }
        // Putting the caret at the end of the text makes the enclosing scroll pane follow the
        // newest line.
        OutputText.setCaretPosition(OutputText.getText().length());     
        repaint();
    }
    //Display the progressbar position
    public void setProgress(int progress) {
          // The value is read against the progress bar's range; no range is set here, so the
          // default of 0 to 100 applies.
          MainProgressBar.setValue(progress);  
    }
    //Change the text of the Infobox label
    public void setInfoBoxLabel(String text) {
        InfoBoxLabel.setText(text);
    }
    
    /**
     * Returns the same callback object the project was constructed with.
     */
    public JECCallBack getCB() {
        return CB;
    }
    
    //Initialize the list
    public void updateList() {
        // A new model over the project is set on every call, so the table shows adds, clears and
        // sorts. The column sizes are applied again because JTable rebuilds its columns when the
        // model changes.
        ImagesList.setModel(new ImagesTableModel(this.Project));
        initColumnSizes(ImagesList);          
    }

    /** Creates the main window */
    public MainFrame() {
        // The widgets are created first, so they exist before the callback and the project that
        // report into this frame.
        initComponents();
        // The callback receives this frame and the project then receives the callback, so project
        // messages have a target from the moment the project exists.
        CB = new MainFrameCB(this);
        Project = new JECComicProject(CB);
        // The combo box holds output type objects themselves; storePrefs later casts the selected
        // item back to JECOutputType.
        OutPutType.addItem(new JECOutputIliad());
        OutPutType.addItem(new JECOutputIliadFullScreen());
        OutPutType.addItem(new JECOutputA4());
        OutPutType.addItem(new JECOutputSonyPRS500());
        OutPutType.addItem(new JECOutputSonyPRS505());
        // Selecting index 0 makes the first output type the default, so storePrefs finds a
        // JECOutputType selected before the user touches the box.
        OutPutType.setSelectedIndex(0);
        // Swaps the placeholder model set in initComponents for one that wraps the project.
        updateList();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // One constraints variable is reused, but a new object is assigned before each grid
        // component is added, so settings do not carry over between components.
        java.awt.GridBagConstraints gridBagConstraints;

        ImagesMenu = new javax.swing.JPopupMenu();
        SelectAllMenu = new javax.swing.JMenuItem();
        SelectSeparator = new javax.swing.JSeparator();
        SetRotateLeftToSelectedMenu = new javax.swing.JMenuItem();
        SetRotateRightToSelectedMenu = new javax.swing.JMenuItem();
        UnSetRotateToSelectedMenu = new javax.swing.JMenuItem();
        RotateSeparator = new javax.swing.JSeparator();
        SetSplitToSelectedMenuItem = new javax.swing.JMenuItem();
        UnSetSplitToSelectedMenuItem = new javax.swing.JMenuItem();
        SplitSeparator = new javax.swing.JSeparator();
        DeleteMenuItem = new javax.swing.JMenuItem();
        SplitModeGroup = new javax.swing.ButtonGroup();
        RotateGroup = new javax.swing.ButtonGroup();
        CompressionModeGroup = new javax.swing.ButtonGroup();
        ContrastEnhance = new javax.swing.ButtonGroup();
        MainFrameTabs = new javax.swing.JTabbedPane();
        FilesPanel = new javax.swing.JPanel();
        ListScrollPanel = new javax.swing.JScrollPane();
        // A table subclass whose header answers tooltip requests with a hint for the column under
        // the mouse.
        ImagesList = new javax.swing.JTable() {
            protected JTableHeader createDefaultTableHeader() {
                return new JTableHeader(columnModel) {
                    public String getToolTipText(MouseEvent e) {
                        String tip = null;
                        java.awt.Point p = e.getPoint();
                        // getColumnIndexAtX returns the view position of the column. getModelIndex
                        // then maps it to the model column, so each hint stays with its column
                        // after the user drags columns to a new order.
                        int index = columnModel.getColumnIndexAtX(p.x);
                        int realIndex = columnModel.getColumn(index).getModelIndex();
                        return ImagesTableModel.getColumnHint(realIndex);
                    }
                };
            }
        }
        ;
        PreviewPanel = new JEImagePanel();
        PropertiesPanel = new javax.swing.JPanel();
        DocumentTitleText = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        DocumentAuthorText = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        LossyRadio = new javax.swing.JRadioButton();
        LosslessRadio = new javax.swing.JRadioButton();
        SplitModePanel = new javax.swing.JPanel();
        ComicsMode = new javax.swing.JToggleButton();
        MangaMode = new javax.swing.JToggleButton();
        FiltersPanel = new javax.swing.JPanel();
        FilterPrefsPanel = new javax.swing.JPanel();
        BrightnessPanel = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        BrightnessSlider = new javax.swing.JSlider();
        jLabel5 = new javax.swing.JLabel();
        ContrastPanel = new javax.swing.JPanel();
        ContrEnNone = new javax.swing.JRadioButton();
        ContrEnLow = new javax.swing.JRadioButton();
        ContrEnMild = new javax.swing.JRadioButton();
        ContrEnStrong = new javax.swing.JRadioButton();
        OtherPrefs = new javax.swing.JPanel();
        SharpCB = new javax.swing.JCheckBox();
        ErrorDiffCB = new javax.swing.JCheckBox();
        SmoothCB = new javax.swing.JCheckBox();
        PreviewButton = new javax.swing.JButton();
        PreviewScroll = new javax.swing.JScrollPane();
        PreviewSizedPanel = new JEImagePanel(false);
        MainToolBar = new javax.swing.JToolBar();
        AddFilesButton = new javax.swing.JButton();
        AddDirectoryButton = new javax.swing.JButton();
        AddPackageButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        GenerateButton = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        jLabel2 = new javax.swing.JLabel();
        OutPutType = new javax.swing.JComboBox();
        StatusPanel = new javax.swing.JPanel();
        OutTextPanel = new javax.swing.JPanel();
        OutputTextScroll = new javax.swing.JScrollPane();
        OutputText = new javax.swing.JTextArea();
        ProgressPanel = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        InfoBoxLabel = new javax.swing.JLabel();
        MainProgressBar = new javax.swing.JProgressBar();
        MainMenuBar = new javax.swing.JMenuBar();
        FileMenu = new javax.swing.JMenu();
        AddFilesMenuItem = new javax.swing.JMenuItem();
        AddPackageMenuItem = new javax.swing.JMenuItem();
        AddDirectoryMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        ClearListItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        ExitMenuItem = new javax.swing.JMenuItem();
        HelpMenu = new javax.swing.JMenu();
        AboutMenuItem = new javax.swing.JMenuItem();

        // Makes the table the invoker of the popup; showImagesPopup places the popup on the
        // component that fired the mouse event.
        ImagesMenu.setInvoker(ImagesList);
        SelectAllMenu.setMnemonic('a');
        SelectAllMenu.setText("Select All");
        SelectAllMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SelectAllMenuActionPerformed(evt);
            }
        });

        ImagesMenu.add(SelectAllMenu);

        ImagesMenu.add(SelectSeparator);

        SetRotateLeftToSelectedMenu.setText("Set rotate left");
        SetRotateLeftToSelectedMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetRotateLeftToSelectedMenuActionPerformed(evt);
            }
        });

        ImagesMenu.add(SetRotateLeftToSelectedMenu);

        SetRotateRightToSelectedMenu.setText("Set rotate right");
        SetRotateRightToSelectedMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetRotateRightToSelectedMenuActionPerformed(evt);
            }
        });

        ImagesMenu.add(SetRotateRightToSelectedMenu);

        UnSetRotateToSelectedMenu.setText("Unset Rotate");
        UnSetRotateToSelectedMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UnSetRotateToSelectedMenuActionPerformed(evt);
            }
        });

        ImagesMenu.add(UnSetRotateToSelectedMenu);

        ImagesMenu.add(RotateSeparator);

        SetSplitToSelectedMenuItem.setText("Set split");
        SetSplitToSelectedMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SetSplitToSelectedMenuItemActionPerformed(evt);
            }
        });

        ImagesMenu.add(SetSplitToSelectedMenuItem);

        UnSetSplitToSelectedMenuItem.setText("Unset split ");
        UnSetSplitToSelectedMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UnSetSplitToSelectedMenuItemActionPerformed(evt);
            }
        });

        ImagesMenu.add(UnSetSplitToSelectedMenuItem);

        ImagesMenu.add(SplitSeparator);

        DeleteMenuItem.setText("Delete selected");
        DeleteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeleteMenuItemActionPerformed(evt);
            }
        });

        ImagesMenu.add(DeleteMenuItem);

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle(AppName);
        FilesPanel.setLayout(new java.awt.BorderLayout());

        // Placeholder model with four empty rows and four titled columns. The constructor replaces
        // it through updateList before the window is shown.
        ImagesList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Width changes are spread over all columns.
        ImagesList.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        ImagesList.setTableHeader(ImagesList.getTableHeader());
        // A key release, such as an arrow key that moved the selection, refreshes the preview for
        // the newly selected row.
        ImagesList.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                ImagesListKeyReleased(evt);
            }
        });

        // Both press and release are checked for the popup because Swing platforms differ on which
        // of the two counts as the popup trigger. A plain click refreshes the preview.
        ImagesList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ImagesListMouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                ImagesListMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                ImagesListMouseReleased(evt);
            }
        });

        ListScrollPanel.setViewportView(ImagesList);

        // The list sits on the west side at its preferred width; the preview panel in the center
        // takes the rest of the tab.
        FilesPanel.add(ListScrollPanel, java.awt.BorderLayout.WEST);

        PreviewPanel.setMinimumSize(new java.awt.Dimension(150, 10));
        PreviewPanel.setPreferredSize(new java.awt.Dimension(300, 10));
        FilesPanel.add(PreviewPanel, java.awt.BorderLayout.CENTER);

        MainFrameTabs.addTab("Images", FilesPanel);

        // An absolute layout places each control at the x, y, width and height given in its
        // constraints; -1 keeps the component's preferred size.
        PropertiesPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        PropertiesPanel.setMinimumSize(new java.awt.Dimension(330, 220));
        PropertiesPanel.setPreferredSize(new java.awt.Dimension(330, 220));
        DocumentTitleText.setText("Document");
        PropertiesPanel.add(DocumentTitleText, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 17, 200, 20));

        jLabel1.setDisplayedMnemonic('t');
        jLabel1.setLabelFor(DocumentTitleText);
        jLabel1.setText("Document title:");
        PropertiesPanel.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, -1, -1));

        jLabel3.setDisplayedMnemonic('h');
        jLabel3.setLabelFor(DocumentAuthorText);
        jLabel3.setText("Author:");
        PropertiesPanel.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, -1, -1));

        PropertiesPanel.add(DocumentAuthorText, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 40, 200, -1));

        jPanel1.setBorder(new javax.swing.border.TitledBorder("Compression Mode"));
        CompressionModeGroup.add(LossyRadio);
        LossyRadio.setMnemonic('y');
        LossyRadio.setText("Lossy");
        jPanel1.add(LossyRadio);

        CompressionModeGroup.add(LosslessRadio);
        LosslessRadio.setMnemonic('s');
        // Lossless is the default; storePrefs passes LosslessRadio's state, so choosing Lossy
        // sends false.
        LosslessRadio.setSelected(true);
        LosslessRadio.setText("Lossless");
        jPanel1.add(LosslessRadio);

        PropertiesPanel.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 210, -1));

        SplitModePanel.setBorder(new javax.swing.border.TitledBorder("Split Mode"));
        SplitModeGroup.add(ComicsMode);
        // Both mode icons are read from absolute file paths on disk rather than from the
        // classpath.
        ComicsMode.setIcon(new javax.swing.ImageIcon("/home/jdoe/Developing/JE-Comics/Graphics/ComicMode.gif"));
        ComicsMode.setMnemonic('S');
        // Standard is the default; storePrefs passes MangaMode.isSelected, so Standard means manga
        // mode off.
        ComicsMode.setSelected(true);
        ComicsMode.setText("Standard");
        ComicsMode.setDoubleBuffered(true);
        SplitModePanel.add(ComicsMode);

        SplitModeGroup.add(MangaMode);
        MangaMode.setIcon(new javax.swing.ImageIcon("/home/jdoe/Developing/JE-Comics/Graphics/MangaMode.gif"));
        MangaMode.setMnemonic('M');
        MangaMode.setText("Manga");
        MangaMode.setDoubleBuffered(true);
        SplitModePanel.add(MangaMode);

        PropertiesPanel.add(SplitModePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 440, 110));

        MainFrameTabs.addTab("Properties", PropertiesPanel);

        FiltersPanel.setLayout(new java.awt.BorderLayout());

        FiltersPanel.setMaximumSize(new java.awt.Dimension(250, 32767));
        FilterPrefsPanel.setLayout(new java.awt.GridBagLayout());

        FilterPrefsPanel.setMaximumSize(new java.awt.Dimension(3500, 32767));
        FilterPrefsPanel.setMinimumSize(new java.awt.Dimension(300, 72));
        FilterPrefsPanel.setPreferredSize(new java.awt.Dimension(300, 150));
        BrightnessPanel.setBorder(new javax.swing.border.TitledBorder("Brigtness"));
        jLabel4.setText("Darker");
        BrightnessPanel.add(jLabel4);

        // Slider range -10 to 10 with one-step ticks and snapping, so it only yields whole steps.
        // storePrefs passes the value straight to setBrightness, and 0 is the starting value.
        BrightnessSlider.setMajorTickSpacing(1);
        BrightnessSlider.setMaximum(10);
        BrightnessSlider.setMinimum(-10);
        BrightnessSlider.setPaintTicks(true);
        BrightnessSlider.setSnapToTicks(true);
        BrightnessSlider.setValue(0);
        BrightnessSlider.setPreferredSize(new java.awt.Dimension(150, 27));
        BrightnessPanel.add(BrightnessSlider);

        jLabel5.setText("Lighter");
        BrightnessPanel.add(jLabel5);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        FilterPrefsPanel.add(BrightnessPanel, gridBagConstraints);

        ContrastPanel.setBorder(new javax.swing.border.TitledBorder("Contrast enhance"));
        ContrastEnhance.add(ContrEnNone);
        // None is the default, which storePrefs maps to contrast level 0.
        ContrEnNone.setSelected(true);
        ContrEnNone.setText("None");
        ContrastPanel.add(ContrEnNone);

        ContrastEnhance.add(ContrEnLow);
        ContrEnLow.setText("Low");
        ContrastPanel.add(ContrEnLow);

        ContrastEnhance.add(ContrEnMild);
        ContrEnMild.setText("Mild");
        ContrastPanel.add(ContrEnMild);

        ContrastEnhance.add(ContrEnStrong);
        ContrEnStrong.setText("Strong");
        ContrastPanel.add(ContrEnStrong);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        FilterPrefsPanel.add(ContrastPanel, gridBagConstraints);

        OtherPrefs.setBorder(new javax.swing.border.TitledBorder("Other enhancements"));
        OtherPrefs.setMinimumSize(new java.awt.Dimension(100, 58));
        OtherPrefs.setPreferredSize(new java.awt.Dimension(250, 120));
        // All three enhancements start switched on; storePrefs copies each checkbox state into the
        // project.
        SharpCB.setSelected(true);
        SharpCB.setText("Sharpening");
        OtherPrefs.add(SharpCB);

        ErrorDiffCB.setSelected(true);
        ErrorDiffCB.setText("Error diffusion shading");
        OtherPrefs.add(ErrorDiffCB);

        SmoothCB.setSelected(true);
        SmoothCB.setText("Smart Smooth");
        OtherPrefs.add(SmoothCB);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        FilterPrefsPanel.add(OtherPrefs, gridBagConstraints);

        PreviewButton.setMnemonic('p');
        PreviewButton.setText("Preview");
        PreviewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PreviewButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The preview button goes in row 5, below OtherPrefs, which starts at row 2 and spans
        // three rows (2 to 4), and is anchored to the bottom right of its cell.
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        FilterPrefsPanel.add(PreviewButton, gridBagConstraints);

        FiltersPanel.add(FilterPrefsPanel, java.awt.BorderLayout.WEST);

        // The Filters tab preview sits in a scroll pane; PreviewButtonActionPerformed puts the
        // rendered image here.
        PreviewScroll.setViewportView(PreviewSizedPanel);

        FiltersPanel.add(PreviewScroll, java.awt.BorderLayout.CENTER);

        MainFrameTabs.addTab("Filters", FiltersPanel);

        getContentPane().add(MainFrameTabs, java.awt.BorderLayout.CENTER);

        AddFilesButton.setMnemonic('a');
        AddFilesButton.setText("Add files");
        AddFilesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddFilesButtonActionPerformed(evt);
            }
        });

        MainToolBar.add(AddFilesButton);

        AddDirectoryButton.setMnemonic('d');
        AddDirectoryButton.setText("Add directory");
        AddDirectoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddDirectoryButtonActionPerformed(evt);
            }
        });

        MainToolBar.add(AddDirectoryButton);

        AddPackageButton.setMnemonic('z');
        AddPackageButton.setText("Add Zip/Cbz");
        AddPackageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddPackageButtonActionPerformed(evt);
            }
        });

        MainToolBar.add(AddPackageButton);

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator1.setMaximumSize(new java.awt.Dimension(3, 32767));
        jSeparator1.setPreferredSize(new java.awt.Dimension(3, 0));
        MainToolBar.add(jSeparator1);

        GenerateButton.setMnemonic('g');
        GenerateButton.setText("Generate");
        GenerateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GenerateButtonActionPerformed(evt);
            }
        });

        MainToolBar.add(GenerateButton);

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator3.setMaximumSize(new java.awt.Dimension(2, 1000));
        MainToolBar.add(jSeparator3);

        jLabel2.setDisplayedMnemonic('t');
        jLabel2.setLabelFor(OutPutType);
        jLabel2.setText(" Output type:");
        MainToolBar.add(jLabel2);

        MainToolBar.add(OutPutType);

        getContentPane().add(MainToolBar, java.awt.BorderLayout.NORTH);

        StatusPanel.setLayout(new java.awt.BorderLayout());

        OutTextPanel.setLayout(new java.awt.BorderLayout());

        // The log area keeps a preferred height of about 90 pixels at the bottom of the window and
        // wraps long lines.
        OutTextPanel.setPreferredSize(new java.awt.Dimension(10, 90));
        OutputTextScroll.setViewportBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        OutputTextScroll.setAutoscrolls(true);
        OutputTextScroll.setDoubleBuffered(true);
        OutputTextScroll.setPreferredSize(new java.awt.Dimension(3, 90));
        OutputText.setLineWrap(true);
        OutputTextScroll.setViewportView(OutputText);

        OutTextPanel.add(OutputTextScroll, java.awt.BorderLayout.CENTER);

        StatusPanel.add(OutTextPanel, java.awt.BorderLayout.CENTER);

        ProgressPanel.setLayout(new java.awt.BorderLayout());

        jPanel6.setMaximumSize(new java.awt.Dimension(110, 32767));
        jPanel6.setMinimumSize(new java.awt.Dimension(110, 10));
        jPanel6.setPreferredSize(new java.awt.Dimension(110, 10));
        // Small label next to the progress bar, filled through setInfoBoxLabel.
        InfoBoxLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        jPanel6.add(InfoBoxLabel);

        ProgressPanel.add(jPanel6, java.awt.BorderLayout.EAST);

        MainProgressBar.setMaximumSize(new java.awt.Dimension(32767, 20));
        MainProgressBar.setMinimumSize(new java.awt.Dimension(10, 20));
        MainProgressBar.setPreferredSize(new java.awt.Dimension(148, 20));
        ProgressPanel.add(MainProgressBar, java.awt.BorderLayout.CENTER);

        StatusPanel.add(ProgressPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(StatusPanel, java.awt.BorderLayout.SOUTH);

        FileMenu.setMnemonic('F');
        FileMenu.setText("File");
        AddFilesMenuItem.setMnemonic('A');
        AddFilesMenuItem.setText("Add Files");
        // The File menu items call the same handlers as the toolbar buttons, so both paths do
        // exactly the same thing.
        AddFilesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddFilesButtonActionPerformed(evt);
            }
        });

        FileMenu.add(AddFilesMenuItem);

        AddPackageMenuItem.setMnemonic('z');
        AddPackageMenuItem.setText("Add Zip/Cbz");
        AddPackageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddPackageButtonActionPerformed(evt);
            }
        });

        FileMenu.add(AddPackageMenuItem);

        AddDirectoryMenuItem.setMnemonic('d');
        AddDirectoryMenuItem.setText("Add Directory");
        AddDirectoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddDirectoryButtonActionPerformed(evt);
            }
        });

        FileMenu.add(AddDirectoryMenuItem);

        FileMenu.add(jSeparator4);

        ClearListItem.setText("Clear List");
        ClearListItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ClearListItemActionPerformed(evt);
            }
        });

        FileMenu.add(ClearListItem);

        FileMenu.add(jSeparator2);

        ExitMenuItem.setText("Exit");
        ExitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitMenuItemActionPerformed(evt);
            }
        });

        FileMenu.add(ExitMenuItem);

        MainMenuBar.add(FileMenu);

        HelpMenu.setMnemonic('H');
        HelpMenu.setText("Help");
        AboutMenuItem.setMnemonic('A');
        AboutMenuItem.setText("About");
        AboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AboutMenuItemActionPerformed(evt);
            }
        });

        HelpMenu.add(AboutMenuItem);

        MainMenuBar.add(HelpMenu);

        setJMenuBar(MainMenuBar);

        // Sizes the window to fit the preferred sizes of everything added above.
        pack();
    }//GEN-END:initComponents
    /**
     * Opens one archive and adds a JECImageZip for each entry index to the project, logging every
     * entry name as it goes.
     */
    private void AddPackage(String file) {
        CB.addMessage("Scanning "+file);
        try {
            JECZipFile zip=new JECZipFile(file);
            int i=0;
            // Entries run from 0 to getCount()-1; an archive with no entries adds nothing and
            // still logs "Done.".
            for (i=0;i<zip.getCount();i++) {
                this.Project.getImages().addFile(new JECImageZip(zip,i));
                CB.addMessage("Found:"+zip.getFileName(i));
            }
            
        CB.addMessage("Done.");    
        }catch (Exception E) {
           CB.addMessage(E.getMessage()); 
        }
    }
    /**
     * Lets the user pick several archives at once, filtered to the supported package types.
     */
    private void AddPackageButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AddPackageButtonActionPerformed
        JFileChooser fc=new JFileChooser();
        fc.setMultiSelectionEnabled(true);
        JESupportedPackagesFilter filter=new JESupportedPackagesFilter();
        fc.setFileFilter(filter);
        int result=fc.showOpenDialog(this.AddPackageButton);
        if (result==fc.APPROVE_OPTION) {
            int i=0;
            File[] file=fc.getSelectedFiles();
            for (i=0;i<file.length;i++) {
                this.AddPackage(file[i].getAbsolutePath());
            }
            // The list is sorted once, after every chosen archive has been scanned.
            this.Project.getImages().sortMe();    
        }
        // The table is rebuilt even when the dialog was cancelled.
        updateList();    
    }//GEN-LAST:event_AddPackageButtonActionPerformed

    /**
     * Renders the selected image with the current settings and shows the result on the Filters
     * tab.
     */
    private void PreviewButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PreviewButtonActionPerformed
        int i=0;
        if (Project.getImages().size()>0) {
            i=this.ImagesList.getSelectedRow();
                    // No selection gives -1, which falls back to the first image.
                    if (i>Project.getImages().size()||i<0) {
                        i=0;                        
                    }
                    JECImage input=null;
                try {
                    input=Project.getImages().getFile(i);
                    // Settings are copied into the project before rendering so the preview matches
                    // the widgets. If no output type is selected, the preview panel is cleared
                    // instead.
                    if (this.storePrefs()) {
                        BufferedImage im=Project.generatePreview(input);
                        ((JEImagePanel)PreviewSizedPanel).setImage(im);
                    }else {
                        ((JEImagePanel)PreviewSizedPanel).setImage(null);                        
                    }
                } catch (Exception Ex) {
                    // Errors go to the log, and the preview panel keeps whatever it showed before.
                    CB.addMessage(Ex.getMessage());
                }                    
        }
    }//GEN-LAST:event_PreviewButtonActionPerformed

    /**
     * Sets the rotate-right flag on each selected image; the model is not rebuilt.
     */
    private void SetRotateRightToSelectedMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SetRotateRightToSelectedMenuActionPerformed
        int i=0;
        int k=0;
        if (this.ImagesList.getSelectedRowCount()>0) {
            for (i=0;i<this.ImagesList.getSelectedRowCount();i++) {
                // getSelectedRows is read again on each pass, and each view row is passed straight
                // to getFile as a position in the project's list.
                k=this.ImagesList.getSelectedRows()[i];
                Project.getImages().getFile(k).setRotateRight(true);
            }
        }
        // updateUI makes the table repaint, so the flag columns show the new values without a new
        // model.
        this.ImagesList.updateUI();    
    }//GEN-LAST:event_SetRotateRightToSelectedMenuActionPerformed

    /**
     * Clears the split flag on each selected image, indexing the project list by selected row.
     */
    private void UnSetSplitToSelectedMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_UnSetSplitToSelectedMenuItemActionPerformed
        int i=0;
        int k=0;
        if (this.ImagesList.getSelectedRowCount()>0) {
            for (i=0;i<this.ImagesList.getSelectedRowCount();i++) {
                k=this.ImagesList.getSelectedRows()[i];
                Project.getImages().getFile(k).setSplit(false);
            }
        }
        this.ImagesList.updateUI();  
    }//GEN-LAST:event_UnSetSplitToSelectedMenuItemActionPerformed

    /**
     * Sets the split flag on each selected image, indexing the project list by selected row.
     */
    private void SetSplitToSelectedMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SetSplitToSelectedMenuItemActionPerformed
        int i=0;
        int k=0;
        if (this.ImagesList.getSelectedRowCount()>0) {
            for (i=0;i<this.ImagesList.getSelectedRowCount();i++) {
                k=this.ImagesList.getSelectedRows()[i];
                Project.getImages().getFile(k).setSplit(true);
            }
        }
        this.ImagesList.updateUI();   
    }//GEN-LAST:event_SetSplitToSelectedMenuItemActionPerformed

    /**
     * Moving the selection with the keyboard updates the preview the same way a click does.
     */
    private void ImagesListKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_ImagesListKeyReleased
        updateImage();  
    }//GEN-LAST:event_ImagesListKeyReleased

    /**
     * The selected images are collected first and then removed by object. Removing by index one at
     * a time would shift later positions: with rows 1 and 3 of five selected, it would delete the
     * old rows 1 and 4.
     */
    private void DeleteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DeleteMenuItemActionPerformed
        int i=0;
        int k=0;
        ArrayList l=new ArrayList();
        if (this.ImagesList.getSelectedRowCount()>0) {
            for (i=0;i<this.ImagesList.getSelectedRowCount();i++) {
                k=this.ImagesList.getSelectedRows()[i];
                l.add(Project.getImages().getFile(k));  
            }
            Iterator it=l.iterator();
            while (it.hasNext()) {
                Project.getImages().remove(it.next());    
            }    
        }
        this.ImagesList.updateUI();    
    }//GEN-LAST:event_DeleteMenuItemActionPerformed

    /**
     * Opens the about box modally, centred on this frame; show() returns only when the box is
     * closed.
     */
    private void AboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AboutMenuItemActionPerformed
        JEAboutBox Abox=new JEAboutBox(this, true);
        Abox.setLocationRelativeTo(this);
        Abox.show();
    }//GEN-LAST:event_AboutMenuItemActionPerformed

    /**
     * Clears both rotate flags, so this resets an image whichever direction was set.
     */
    private void UnSetRotateToSelectedMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_UnSetRotateToSelectedMenuActionPerformed
        int i=0;
        int k=0;
        if (this.ImagesList.getSelectedRowCount()>0) {
            for (i=0;i<this.ImagesList.getSelectedRowCount();i++) {
                k=this.ImagesList.getSelectedRows()[i];
                Project.getImages().getFile(k).setRotateLeft(false);
                Project.getImages().getFile(k).setRotateRight(false);
            }
        }
        this.ImagesList.updateUI();        
    }//GEN-LAST:event_UnSetRotateToSelectedMenuActionPerformed

    /**
     * Sets the rotate-left flag on each selected image, indexing the project list by selected row.
     */
    private void SetRotateLeftToSelectedMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SetRotateLeftToSelectedMenuActionPerformed
            int i=0;
            int k=0;
            if (this.ImagesList.getSelectedRowCount()>0) {
                for (i=0;i<this.ImagesList.getSelectedRowCount();i++) {
                    k=this.ImagesList.getSelectedRows()[i];
                    Project.getImages().getFile(k).setRotateLeft(true);
                }
            }
            this.ImagesList.updateUI();    
        
        
    }//GEN-LAST:event_SetRotateLeftToSelectedMenuActionPerformed

    /**
     * Selects every row, so the popup actions that follow apply to every image.
     */
    private void SelectAllMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SelectAllMenuActionPerformed
        this.ImagesList.selectAll();    
    }//GEN-LAST:event_SelectAllMenuActionPerformed

    private void ImagesListMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ImagesListMouseReleased
        showImagesPopup(evt);    
    }//GEN-LAST:event_ImagesListMouseReleased

    private void ImagesListMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ImagesListMousePressed
        showImagesPopup(evt);
    }//GEN-LAST:event_ImagesListMousePressed

    /**
     * Adds the supported files found directly inside one chosen directory.
     */
    private void AddDirectoryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AddDirectoryButtonActionPerformed
        JFileChooser fc=new JFileChooser();
        fc.setDialogTitle("Choose a directory");
        fc.setFileSelectionMode(fc.DIRECTORIES_ONLY);
        int result=fc.showOpenDialog(this.AddFilesButton);
        if (result==fc.APPROVE_OPTION) {
            int i=0;
            File f=fc.getSelectedFile();
            if (f.isDirectory()) {
                FileFilter flt=new JESupportedFilesFilter();
                // listFiles returns only the directory's immediate children. isFile skips
                // subdirectories, so nested folders are not entered, and the filter keeps only
                // supported types.
                File[] files=f.listFiles();
                for (i=0;i<files.length;i++) {
                   if ((files[i].isFile())&&(flt.accept(files[i]))) {
                    this.Project.getImages().addFile(files[i].getAbsolutePath());
                   }
                }
                // Sorting happens only when a directory was actually chosen.
                this.Project.getImages().sortMe();
            }
            
        }
        updateList();    
    }//GEN-LAST:event_AddDirectoryButtonActionPerformed

    /**
     * Empties the project's image list and rebuilds the table.
     */
    private void ClearListItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ClearListItemActionPerformed
        this.Project.getImages().clear();
        updateList();    
    }//GEN-LAST:event_ClearListItemActionPerformed

    /**
     * Shows the image popup only when the event is the platform's popup trigger, at the mouse
     * position relative to the component that fired the event.
     */
    public void showImagesPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            this.ImagesMenu.show(e.getComponent(),e.getX(),e.getY());
        }
    }
    
    /**
     * Passing true disables the add buttons and menu items, Generate, Clear List and the image
     * popup; false enables them again. The Preview button and the settings widgets stay enabled
     * either way.
     */
    public void setWorking(boolean yn) {
       this.repaint();
       working=yn;
       this.AddFilesButton.setEnabled(!yn);
       this.AddFilesMenuItem.setEnabled(!yn);
       this.AddDirectoryButton.setEnabled(!yn);
       this.AddDirectoryMenuItem.setEnabled(!yn);
       this.AddPackageButton.setEnabled(!yn);
       this.AddPackageMenuItem.setEnabled(!yn);
       this.GenerateButton.setEnabled(!yn); 
       this.ImagesMenu.setEnabled(!yn); 
       this.ClearListItem.setEnabled(!yn); 
    }
    
    private boolean isWorking() {
        return working;
    }
      
    /**
     * Applies preferred, maximum and minimum widths to every column, taking the values from the
     * project table model by column index.
     */
    private void initColumnSizes(JTable table) {
        ImagesTableModel model=(ImagesTableModel)table.getModel();
        TableColumn column=null;
        java.awt.Component comp=null;
        int headerWidth=0;
        int cellWidth=0;
        TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();
        for (int i=0;i<model.getColumnCount();i++) {
            column=table.getColumnModel().getColumn(i);
            comp=headerRenderer.getTableCellRendererComponent(null,column.getHeaderValue(),false,false,0,0);
            headerWidth=comp.getPreferredSize().width;
            cellWidth=model.getPreferredSize(i);
            // All three sizes come from the model's per-column getters.
            column.setPreferredWidth(model.getPreferredSize(i));   
            column.setMaxWidth(model.getMaxSize(i));
            column.setMinWidth(model.getMinSize(i));
        }
    } 
    
    /**
     * Loads and shows the selected image only when the selection points at a different image
     * object than csel.
     */
    private void updateImage() {
        if ((ImagesList.getSelectedRow()>=0)&&(Project.getImages().getFile(ImagesList.getSelectedRow())!=csel)) {
            // csel is updated before the load, so if getImage throws, clicking the same row again
            // does not retry until a different row has been chosen.
            csel=Project.getImages().getFile(ImagesList.getSelectedRow());
            BufferedImage img=null;
            try {
                img=Project.getImages().getFile(ImagesList.getSelectedRow()).getImage();
                ((JEImagePanel)PreviewPanel).setImage(img);
            } catch (Exception E) {
                // Load errors go to the log, and the preview panel keeps its previous image.
                CB.addMessage(E.getMessage()); 
            }
        }           
    }
    
    /**
     * A click on the table refreshes the Images tab preview for the selected row.
     */
    private void ImagesListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ImagesListMouseClicked
        updateImage();
    }//GEN-LAST:event_ImagesListMouseClicked

    /**
     * Ends the program with status 0, the same outcome as closing the window, since the frame uses
     * EXIT_ON_CLOSE.
     */
    private void ExitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ExitMenuItemActionPerformed
          System.exit(0);
    }//GEN-LAST:event_ExitMenuItemActionPerformed
    
    /**
     * Asks before an existing file is replaced. It returns false only when the answer is
     * CANCEL_OPTION; any other answer, or a file that does not exist, returns true.
     */
    private boolean ConfirmOverwrite(String filename) {
        int response;
        if (new File(filename).exists()) {
            response=JOptionPane.showConfirmDialog(null,"File '"+filename+"' exists! \nOverwrite existing file?","Confirm Overwrite",JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
            if (response==JOptionPane.CANCEL_OPTION) {
                return false;    
            }
        }
        return true;
    }
    /**Stores the current parameters*/
    private boolean storePrefs() {
        // Copies every setting widget into the project. Preview and Generate both call this before
        // they use the project.
        Project.setTitle(this.DocumentTitleText.getText());
        Project.setAuthor(this.DocumentAuthorText.getText());
        Project.setLossless(this.LosslessRadio.isSelected());
        Project.setBrightness(this.BrightnessSlider.getValue());
        Project.setMangaMode(this.MangaMode.isSelected());
        // The contrast radios map None, Low, Mild and Strong to 0, 1, 2 and 3. If none is
        // selected, the project's contrast keeps its previous value.
        if (this.ContrEnNone.isSelected()) {
            Project.setContrast(0);    
        }else 
          if (this.ContrEnLow.isSelected()) {
            Project.setContrast(1);              
          }else  
             if (this.ContrEnMild.isSelected()) {
            Project.setContrast(2);              
          }else 
              if (this.ContrEnStrong.isSelected()) {
            Project.setContrast(3);                
          }
        Project.setSmartSmooth(this.SmoothCB.isSelected());
        Project.setSharpening(SharpCB.isSelected());
        Project.setErrorDiffusion(this.ErrorDiffCB.isSelected());
        // instanceof is false for a null selection, so the method returns false and the callers
        // skip the preview or the generation.
        if (this.OutPutType.getSelectedItem() instanceof JECOutputType) {
            Project.setOutputType((JECOutputType) this.OutPutType.getSelectedItem());
            return true;
          }
        return false;
    }
        //Generate button push
    private void GenerateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GenerateButtonActionPerformed
        // Stops with a message dialog when the project has no images.
        if (Project.getImages().size()<=0) {
            JOptionPane.showMessageDialog(null,"There is no image to process!");
            return;    
        }
        JFileChooser fc=new JFileChooser();
        // Save dialog filtered to PDF files, owned by the Add files button.
        fc.setDialogType(fc.SAVE_DIALOG);
        PDFFilesFilter filter=new PDFFilesFilter();
        fc.setFileFilter(filter);
        int result=fc.showSaveDialog(this.AddFilesButton);
        if (result==fc.APPROVE_OPTION) {
            JECThreadedEngine Engine=null;
            String filename=fc.getSelectedFile().getAbsolutePath();
            // ".pdf" is appended unless its first occurrence starts at or after length-5. For
            // example, "/tmp/book" (9 chars, index -1, which is less than 4) becomes
            // "/tmp/book.pdf", while "/tmp/book.pdf" (13 chars, index 9, not less than 8) is left
            // as it is.
            if (filename.toLowerCase().indexOf(".pdf")<(filename.length()-5)) {
                filename=filename+".pdf";    
            }
            // The overwrite check runs on the final name, after the extension has been added.
            if (this.ConfirmOverwrite(filename)) {
               //Start the generation 
                setWorking(true);
                // The controls are locked before the settings are stored, and the engine is
                // created only once the project holds a valid output type.
                if (storePrefs()) {
                    // The engine gets the output filename and the shared project. This handler
                    // returns right after start() without waiting on the engine.
                    Engine=new JECThreadedEngine(filename,Project);
                    Engine.start();
                }else {
                    // Reached when no JECOutputType is selected in the output type box.
                    CB.addMessage("Could not start :(");    
                }
            }
        }
    }//GEN-LAST:event_GenerateButtonActionPerformed
    //Called on add file button hit
    private void AddFilesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AddFilesButtonActionPerformed
        // Lets the user pick several image files, filtered to the supported types.
        JFileChooser fc=new JFileChooser();
        fc.setMultiSelectionEnabled(true);
        JESupportedFilesFilter filter=new JESupportedFilesFilter();
        fc.setFileFilter(filter);
        int result=fc.showOpenDialog(this.AddFilesButton);
        if (result==fc.APPROVE_OPTION) {
            int i=0;
            File[] file=fc.getSelectedFiles();
            for (i=0;i<file.length;i++) {
                // Each file is added by its absolute path; the list is sorted once after all of
                // them have been added.
                this.Project.getImages().addFile(file[i].getAbsolutePath());
            }
            this.Project.getImages().sortMe();    
        }
        // The table is rebuilt even when the dialog was cancelled.
        updateList();
    }//GEN-LAST:event_AddFilesButtonActionPerformed
    
    //Application start here
    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread, where Swing components must
        // be created and changed.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }
    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton AddDirectoryButton;
    private javax.swing.JMenuItem AddDirectoryMenuItem;
    private javax.swing.JButton AddFilesButton;
    private javax.swing.JMenuItem AddFilesMenuItem;
    private javax.swing.JButton AddPackageButton;
    private javax.swing.JMenuItem AddPackageMenuItem;
    private javax.swing.JMenuItem AboutMenuItem;
    private javax.swing.JPanel BrightnessPanel;
    private javax.swing.JSlider BrightnessSlider;
    private javax.swing.JMenuItem ClearListItem;
    private javax.swing.JToggleButton ComicsMode;
    private javax.swing.ButtonGroup CompressionModeGroup;
    private javax.swing.JRadioButton ContrEnLow;
    private javax.swing.JRadioButton ContrEnMild;
    private javax.swing.JRadioButton ContrEnNone;
    private javax.swing.JRadioButton ContrEnStrong;
    private javax.swing.ButtonGroup ContrastEnhance;
    private javax.swing.JPanel ContrastPanel;
    private javax.swing.JMenuItem DeleteMenuItem;
    private javax.swing.JTextField DocumentAuthorText;
    private javax.swing.JTextField DocumentTitleText;
    private javax.swing.JCheckBox ErrorDiffCB;
    private javax.swing.JMenuItem ExitMenuItem;
    private javax.swing.JMenu FileMenu;
    private javax.swing.JPanel FilesPanel;
    private javax.swing.JPanel FilterPrefsPanel;
    private javax.swing.JPanel FiltersPanel;
    private javax.swing.JButton GenerateButton;
    private javax.swing.JMenu HelpMenu;
    private javax.swing.JTable ImagesList;
    private javax.swing.JPopupMenu ImagesMenu;
    private javax.swing.JLabel InfoBoxLabel;
    private javax.swing.JScrollPane ListScrollPanel;
    private javax.swing.JRadioButton LosslessRadio;
    private javax.swing.JRadioButton LossyRadio;
    private javax.swing.JTabbedPane MainFrameTabs;
    private javax.swing.JMenuBar MainMenuBar;
    private javax.swing.JProgressBar MainProgressBar;
    private javax.swing.JToolBar MainToolBar;
    private javax.swing.JToggleButton MangaMode;
    private javax.swing.JPanel OtherPrefs;
    /**
     * Holds the JECOutputType instances added in the constructor, in the order they were added.
     */
    private javax.swing.JComboBox OutPutType;
    private javax.swing.JPanel OutTextPanel;
    private javax.swing.JTextArea OutputText;
    private javax.swing.JScrollPane OutputTextScroll;
    private javax.swing.JButton PreviewButton;
    /**
     * Images tab preview, created as a JEImagePanel; updateImage casts it back to set the image.
     */
    private javax.swing.JPanel PreviewPanel;
    private javax.swing.JScrollPane PreviewScroll;
    /**
     * Filters tab preview, created as JEImagePanel(false) inside PreviewScroll; the preview
     * handler casts it back to set or clear the image.
     */
    private javax.swing.JPanel PreviewSizedPanel;
    private javax.swing.JPanel ProgressPanel;
    private javax.swing.JPanel PropertiesPanel;
    private javax.swing.ButtonGroup RotateGroup;
    private javax.swing.JSeparator RotateSeparator;
    private javax.swing.JMenuItem SelectAllMenu;
    private javax.swing.JSeparator SelectSeparator;
    private javax.swing.JMenuItem SetRotateLeftToSelectedMenu;
    private javax.swing.JMenuItem SetRotateRightToSelectedMenu;
    private javax.swing.JMenuItem SetSplitToSelectedMenuItem;
    private javax.swing.JCheckBox SharpCB;
    private javax.swing.JCheckBox SmoothCB;
    private javax.swing.ButtonGroup SplitModeGroup;
    private javax.swing.JPanel SplitModePanel;
    private javax.swing.JSeparator SplitSeparator;
    private javax.swing.JPanel StatusPanel;
    private javax.swing.JMenuItem UnSetRotateToSelectedMenu;
    private javax.swing.JMenuItem UnSetSplitToSelectedMenuItem;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    // End of variables declaration//GEN-END:variables
    
}
