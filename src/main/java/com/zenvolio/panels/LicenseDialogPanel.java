package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

// License dialog helpers: message routing, component placement and the trial-license prompt.
@Copyright(notice = "\r\n\r\nLicensed Materials - Property of Samplesoft\r\n\r\nSamplesoft Products: Licensing Common\r\n\r\n\u00a9 Copyright Samplesoft 2004, 2016\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Samplesoft.\r\n\r\n")
public class LicenseDialogPanel extends LicensePanel implements ClipboardOwner
{
    public boolean handleMessage( String message ) 
    {
        boolean handled = false;
        // The prefix match is case-sensitive, and only "Added" messages return true. Every message
        // is logged either way.
        if ( message.startsWith("Added") ) {
            owner.onAdded( message );
            Main.log( message );
            handled = true;
        } else {
            owner.onOther( message );
            Main.log( message );
        }
        return handled;
    }
    protected void addComponent( Container container, JComponent component, GridBagConstraints constraints, 
            int gridx, int gridy, int gridwidth, int gridheight, int anchor, Insets inset )
    {
        // The same constraints object is reused between calls. Fields not set here, such as fill
        // and weights, keep whatever value they had before.
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.anchor = anchor;
        // A null inset means no padding.
        if ( inset == null ) {
            inset = new Insets(0, 0, 0, 0); 
        }
        constraints.insets = inset;
        container.add( component, constraints );

    }
    static class MessageDialog
    {
        JDialog dialog;
        String title;
        String message;
        MessageDialog( String title, String message )
        {
            this.title = title;
            this.message = message;
            // JOptionPane shows the text without HTML here, so "<br>" markers become line breaks.
            JOptionPane pane = new JOptionPane( message.replaceAll("<br>", Main.newline),
                    JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, icon );
            dialog = new JDialog( Wizard.frame, title, true ); // modal, make sure all forms activities are stopped till we close
            dialog.setContentPane( pane );
            dialog.setModal( true );
            dialog.setResizable(false);
            // Only JButtons that are direct children of the pane's JPanel children get the key
            // listener. Deeper nesting is not searched.
            for ( Component component: pane.getComponents() ) {
                if ( component instanceof JPanel ) {
                    for ( Component c: ((JPanel) component).getComponents() ) {  // we're looking for JButtons
                        if ( c instanceof JButton ) {
                            c.addKeyListener( new ButtonKeyListener() ); // so that arrow keys move focus between buttons
                        }
                    }
                }
            }
            pane.addPropertyChangeListener(new 
                    PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent e) {
                    String prop = e.getPropertyName();
                    Main.log("prop is "+prop+"...."+JOptionPane.VALUE_PROPERTY);
                    // The pane fires other property changes too. The dialog is hidden before the
                    // value is read, so the visibility check stops the same choice from being
                    // handled twice.
                    if ( dialog.isVisible() && e.getSource() == pane
                            && ( prop.equals(JOptionPane.VALUE_PROPERTY) 
                                    || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                        dialog.setVisible(false);
                        Object value = pane.getValue();
                        // Zero is JOptionPane.YES_OPTION, so choosing Yes ends the JVM with status
                        // 1, after logging when the pane shows the trial message. Any other choice
                        // just leaves the dialog hidden.
                        int v = ((Integer) value).intValue();
                        if ( v == 0 ) {
                            String licMessage = trialMessage.replaceAll("<br>", Main.newline);
                            Object msg = pane.getMessage();
                            // The pane's message went through the same "<br>" to newline
                            // replacement, so only the converted trial text can match it.
                            if ( msg.equals(licMessage) ){
                                Main.log("Adding trial license");
                            }
                            System.exit(1);
                        }
                    }
                }
            });
            dialog.pack();
            dialog.setLocationRelativeTo( Wizard.frame );
        }
        MessageDialog( String message )
        {
            this( Wizard.appName+" "+Wizard.productName, message );
        }
        public void showDialog()
        {
            // The dialog is modal, so this call blocks until the dialog is hidden.
            this.dialog.setVisible(true);
        }
        // Listener for handling key strokes
        private class ButtonKeyListener implements KeyListener
        {
            @Override
            public void keyTyped( KeyEvent e )
            {} 

            @Override
            public void keyPressed( KeyEvent e )
            {
                String whichKey = e.getKeyText( e.getKeyCode() );
                Main.log("Enter Keys .."+whichKey);
                if ( e.getComponent() instanceof JButton )
                {
                    JButton button = (JButton) e.getComponent();
                    String label = button.getActionCommand();
                    Main.log( whichKey.toLowerCase()+" pressed" );
                    Main.log( label.toLowerCase()+" button");
                    if ( whichKey.toLowerCase().equals( "right" ) || 
                            whichKey.toLowerCase().equals( "down" ) ||
                            whichKey.toLowerCase().equals( "up" ) ||
                            whichKey.toLowerCase().equals( "left" ) )
                    {
                        // Any of the four arrows moves focus forward from the "ok" button and
                        // backward from every other button. The arrow's direction is ignored.
                        if ( label.toLowerCase().trim().equals( "ok" ) )
                            button.transferFocus();
                        else 
                            button.transferFocusBackward();
                    } 
                }
            }

            @Override
            public void keyReleased( KeyEvent e )
            {
                
            }
        }

    }

    class FormControls implements ItemListener
    {
        JDialog dialog;
        JLabel nameLabel;
        JTextField nameField;
        JLabel keyLabel;
        JTextField keyField;
        JCheckBox enabledBox;
        JLabel userLabel;
        JTextField userField;
        JLabel passwordLabel;
        JPasswordField passwordField;

        JButton okButton;
        CustomButton applyButton;
        JButton cancelButton;
        JButton helpButton;
        FormControls ()
        {
            initComponents();
            layoutComponents();
        }

     
    }
}
