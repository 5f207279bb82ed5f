/*
 * Builds a wizard panel where the user types an entry, adds it to a list with a button, and
 * removes selected entries from that list. The constructor marks the panel ready, then
 * buildContent creates and wires every component before buildLayout stacks them. buildLayout uses
 * the fields that buildContent fills, so that order must hold. The input area and list model are
 * not declared here but are shared by the add action, the remove action and the clipboard menu.
 * Three HTML links open dialogs, and a right-click menu copies, cuts or pastes the input text
 * through the system clipboard.
 */
package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@CopyrightNotice(text="\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Licensing Common\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2016\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ItemListPanel extends LicensePanel {
    private BackgroundPanel content;
    private JLabel heading;
    private JTextArea descriptionArea;
    private JEditorPane aboutLink;
    private JEditorPane supportLink;
    private JLabel label;
    private JButton addButton;
    private JScrollPane listScroll;
    private JButton removeButton;
    JList itemList;
    private JTextArea hintArea;
    private JEditorPane termsLink;
    
    /**
     * Sets the inherited ready flags before any component exists, then builds components and
     * layout in that order.
     */
    ItemListPanel() {
        super();
        _isInitialized = true;

        setPanelReady(true);
        
        buildContent();
        buildLayout();
    }
    
    
    private void buildContent() {
        
        content = new BackgroundPanel();
        content.setBackground(super.getBackground());
        
        heading = new JLabel(genericTitleText);
        // Enlarges the default label font by two points, e.g. 12 becomes 14.
        heading.setFont(heading.getFont().deriveFont((float)heading.getFont().getSize()+2));

        // The href is only there so the text renders as a clickable link; the listener below never
        // reads the URL.
        aboutLink = new JEditorPane("text/html",
                                    "<A href=\".\"><font face=\"sans serif\">"+genericOverviewLicenseText+"</font></A>");
        aboutLink.setEditable(false);
        aboutLink.setOpaque(false);

        aboutLink.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only a click (ACTIVATED) opens the dialog; hover enter and exit events are
                // ignored.
                if( e.getEventType()==HyperlinkEvent.EventType.ACTIVATED ) {
                    new AboutDialog().show();
                }
            }
        });

        descriptionArea = new JTextArea(genericHeaderText);
        formatTextArea(descriptionArea);

        supportLink = new JEditorPane("text/html",
                                    "<A href=\".\"><font face=\"sans serif\">"+genericHelpText+"</font></A>");
        supportLink.setBorder(new EmptyBorder(new Insets(5,0,0,5)));
        supportLink.setOpaque(false);
        supportLink.setEditable(false);

        supportLink.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if( e.getEventType()==HyperlinkEvent.EventType.ACTIVATED ) {
                    new SupportDialog().display();
                }
            }
        });
        
        label = new JLabel(genericEnterText);
        label.setDisplayedMnemonic(KeyEvent.VK_E);
        
        inputArea = new JTextArea();
        label.setLabelFor(inputArea);
        inputArea.setLineWrap(true);
        // The background changes whenever the is.bkgrd system property exists, whatever its value.
        if (System.getProperty("is.bkgrd")!=null) inputArea.setBackground(BACKGROUND_COLOR);
        inputArea.setBorder(border);
        // Width is three fifths of the frame's preferred width (500 gives 300) and height is twice
        // the area's own preferred height. Wizard.frame must already be built when this panel is
        // constructed.
        inputArea.setPreferredSize(new Dimension((Wizard.frame.getPreferredSize().width*3)/5,
                inputArea.getPreferredSize().height*2));
        // Pinning minimum and maximum to the preferred size stops BoxLayout from stretching or
        // shrinking the input area.
        inputArea.setMinimumSize(inputArea.getPreferredSize());
        inputArea.setMaximumSize(inputArea.getPreferredSize());        
        inputArea.getAccessibleContext().setAccessibleDescription(genericEnterText);
        
        inputArea.addMouseListener(new MouseAdapter() {
           
            public void mouseClicked(MouseEvent me) {
                super.mouseClicked(me);
                // Only the right button (BUTTON3) opens the clipboard menu, at the click point
                // inside the input area.
                if (me.getButton()==MouseEvent.BUTTON3) {
                    new ContextMenu().show(me.getComponent(), me.getX(), me.getY());
                }
            }
        });

        
        addButton = new JButton(new AddAction());
        // The padding spaces widen the button, since the layout gives it only its preferred size.
        addButton.setText("         "+genericAddText+"         ");
        addButton.setMnemonic(KeyEvent.VK_A);
        if (!Main.plainTheme) addButton.setBackground(Color.white);

        listModel = new DefaultListModel();
        itemList = new JList(listModel);
        // removeButton is still null here, but the listener runs only on later selection changes,
        // after it has been created. Remove is enabled exactly while at least one row is selected.
        itemList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (itemList.getSelectedIndices().length!=0) {
                    removeButton.setEnabled(true);
                } else {
                    removeButton.setEnabled(false);
                }
            }
        });
        listScroll = new JScrollPane(itemList);
        listScroll.getViewport().setView(itemList);
        // Zero width lets the vertical BoxLayout set the width; the height is three times the
        // input area's height.
        listScroll.setPreferredSize(new Dimension(0, inputArea.getPreferredSize().height*3));
        listScroll.setMinimumSize(new Dimension(0,listScroll.getPreferredSize().height));
        listScroll.setBorder(border);
        
        removeButton = new JButton(new RemoveAction());
        removeButton.setText("  "+genericRemoveText+"  ");
        // Starts disabled because a new list has no selection.
        removeButton.setEnabled(false);
        removeButton.setMnemonic(KeyEvent.VK_R);
        if (!Main.plainTheme) removeButton.setBackground(Color.white);
        
        hintArea = new JTextArea(genericMoreCodeText);
        formatTextArea(hintArea);

        termsLink = new JEditorPane("text/html",
                                    "<A href=\".\"><font face=\"sans serif\">"+chooseAuthLicCodeExampleLinkText+"</font></A>");
        termsLink.setEditable(false);
        termsLink.setOpaque(false);

        termsLink.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if( e.getEventType()==HyperlinkEvent.EventType.ACTIVATED ) {
                    new TermsDialog().display();
                }
            }
        });
       
    }
    
    private void buildLayout() {
        
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.add(Box.createVerticalStrut(10));
        content.add(heading);
        content.add(Box.createVerticalStrut(5));
        JSeparator sep = new JSeparator();
        sep.setMinimumSize(new Dimension(0,sep.getPreferredSize().height));
        content.add(sep);
        content.add(Box.createVerticalStrut(10));
        content.add(descriptionArea);
        content.add(Box.createVerticalStrut(10));
        content.add(aboutLink);
        content.add(Box.createVerticalStrut(5));
        content.add(supportLink);
        content.add(Box.createVerticalStrut(15));
        content.add(label);


        BackgroundPanel addFieldPanel = new BackgroundPanel();
        addFieldPanel.setLayout(new BoxLayout(addFieldPanel, BoxLayout.X_AXIS));
        addFieldPanel.add(inputArea);
        addFieldPanel.add(Box.createHorizontalStrut(5));
        addFieldPanel.add(addButton);
        // Glue takes the spare width so the input and button stay at the left.
        addFieldPanel.add(Box.createGlue());
        // Bottom alignment lines the button up with the lower edge of the taller input area. The
        // cast works because every child added above is a JComponent.
        for (Component kid: addFieldPanel.getComponents())
            ((JComponent)kid).setAlignmentY(Component.BOTTOM_ALIGNMENT);
        content.add(addFieldPanel);
        
        content.add(Box.createVerticalStrut(10));
        content.add(listScroll);
        content.add(Box.createVerticalStrut(5));
        content.add(removeButton);
        content.add(Box.createVerticalStrut(10));
        content.add(hintArea);
        content.add(Box.createVerticalStrut(10));
        content.add(termsLink);
        // This filler can grow to any height, so it takes the leftover vertical space and keeps
        // everything above it packed at the top.
        content.add(new Box.Filler(new Dimension(0,0),
                                   new Dimension(0,Short.MAX_VALUE),
                                   new Dimension(0,Short.MAX_VALUE)));
        // A vertical BoxLayout lines children up by their X alignment; with mixed values some
        // components would shift sideways.
        for (Component kid: content.getComponents())
            ((JComponent)kid).setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // Fixed 25-pixel struts give left and right margins around the content column.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(Box.createHorizontalStrut(25));
        add(content);
        add(Box.createHorizontalStrut(25));
    }
    
    class AddAction extends AbstractAction {
        public void actionPerformed(ActionEvent ae) {
            // Trimming means text made only of whitespace adds nothing, e.g. "  " becomes "" and
            // fails the length check.
            String newItem = inputArea.getText().trim();
            if(newItem.length()>0) {
                addEntry(newItem);
            }
        }
    }
    
    class RemoveAction extends AbstractAction {
        public void actionPerformed(ActionEvent ae) {
            int[] selectedIndices = itemList.getSelectedIndices();
            // Removes from the highest index down so that earlier removals do not shift the rest.
            // With rows 1 and 3 selected, row 3 goes first, then row 1; removing row 1 first would
            // move the old row 3 to index 2 and remove the wrong row.
            for(int i=selectedIndices.length-1;i>=0;--i) {
                listModel.remove(selectedIndices[i]);
            }
        }
    }
    
    private class ContextMenu extends JPopupMenu {
        ContextMenu() {
            // Each item gets its own listener, which chooses what to do from the action command
            // set here.
            JMenuItem copy = new JMenuItem(LicensePanel.copyClipBoardText);
            copy.setActionCommand("copy");
            copy.addActionListener(new ClipboardListener());
            add(copy);
            JMenuItem cut = new JMenuItem(LicensePanel.cutClipBoardText);
            cut.setActionCommand("cut");
            cut.addActionListener(new ClipboardListener());
            add(cut);
            JMenuItem paste = new JMenuItem(LicensePanel.pasteClipBoardText);
            paste.setActionCommand("paste");
            paste.addActionListener(new ClipboardListener());
            add(paste);
            
        }
    }
    
    private class ClipboardListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {

            Clipboard clipboard = getToolkit().getSystemClipboard();
            String choice = ae.getActionCommand();

            // Copy places the whole input text on the clipboard, not just the highlighted part.
            if (choice.equalsIgnoreCase("copy")) {
                StringSelection selection = new StringSelection(inputArea.getText());
                clipboard.setContents(selection, selection);
            } else if (choice.equalsIgnoreCase("clear")) {
                inputArea.setText("");
            } else if (choice.equalsIgnoreCase("paste")) {
                // If the clipboard is empty, getContents may return null; the call below then
                // throws, and the catch handles that case too because it takes any Exception.
                Transferable contents = clipboard.getContents(this);
		String txt;
                try {
                    txt = (String)contents.getTransferData(DataFlavor.stringFlavor);
                } catch (Exception e) {
                    // Nothing that reads as text is on the clipboard: the input stays as it is.
                    Main.log(e.toString());
                    return;
                }
                // Paste replaces the whole input rather than inserting at the caret.
                inputArea.setText(txt);
            } else if (choice.equalsIgnoreCase("cut")) {
		// Cut copies the whole text as copy does, then empties the input.
		StringSelection selection = new StringSelection(inputArea.getText());
                clipboard.setContents(selection, selection);
                inputArea.setText("");
            }
        }
    }
}
